/*
 * ButterKnife binder that looks up tv_title_header, tv_leftname and btn_left in the given source
 * and casts them into the matching SocialFriendActivity fields. It routes btn_left clicks to
 * finishAty; unbind clears the three fields.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class SocialFriendActivity$$ViewBinder<T extends SocialFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    view = finder.findRequiredView(source, R.id.tv_leftname, "field 'tvLeftname'");
    target.tvLeftname = finder.castView(view, R.id.tv_leftname, "field 'tvLeftname'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'finishAty'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // The debouncing listener drops further clicks until the main thread's next pass, so a quick
    // double tap runs finishAty once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishAty();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitleHeader = null;
    target.tvLeftname = null;
    target.btnLeft = null;
  }
}
