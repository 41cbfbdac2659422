/*
 * Looks up each view the profile screen needs by id, casts it to the type of the matching field in
 * MyInfoActivity and stores it there. For the QR-code and avatar rows it also installs click
 * listeners that call back into the activity. bind must run after the layout is set, because every
 * lookup is required and fails when an id is absent. unbind clears the same eight fields so the
 * activity stops referencing the views.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import simi.android.microsixcall.R;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_wxid, "field 'tvWxid'");
    target.tvWxid = finder.castView(view, R.id.tv_wxid, "field 'tvWxid'");
    view = finder.findRequiredView(source, R.id.re_name, "field 'reName'");
    target.reName = finder.castView(view, R.id.re_name, "field 'reName'");
    // The description names both the field and the method, so a missing view reports every binding
    // that depends on it.
    view = finder.findRequiredView(source, R.id.re_erweima, "field 'reQRcode' and method 'showQR'");
    target.reQRcode = finder.castView(view, R.id.re_erweima, "field 'reQRcode'");
    // The debouncing listener drops further taps until the main thread has finished handling the
    // current one, so a quick double tap opens a single QR screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showQR();
      }
    });
    view = finder.findRequiredView(source, R.id.re_avatar, "field 'reAvatar' and method 'reAvatar'");
    target.reAvatar = finder.castView(view, R.id.re_avatar, "field 'reAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.rl_change_pw, "field 'rlChangePw'");
    target.rlChangePw = finder.castView(view, R.id.rl_change_pw, "field 'rlChangePw'");
  }

  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvWxid = null;
    target.reName = null;
    target.reQRcode = null;
    target.reAvatar = null;
    target.tvAccount = null;
    target.rlChangePw = null;
  }
}
