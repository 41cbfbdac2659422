/*
 * ButterKnife binder for FriendDataSetActivity. bind finds each required view by id, casts it into
 * the target's field, and attaches debouncing click listeners that forward to onClick and
 * editRemarks. unbind nulls the three view fields again.
 */
package simi.android.microsixcall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class FriendDataSetActivity$$ViewBinder<T extends FriendDataSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onClick'");
    target.btnDel = finder.castView(view, R.id.btn_del, "field 'btnDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tb_disturb, "field 'tbDisturb'");
    target.tbDisturb = finder.castView(view, R.id.tb_disturb, "field 'tbDisturb'");
    // tv_sign_temp gets only a click listener; no field holds it.
    view = finder.findRequiredView(source, R.id.tv_sign_temp, "method 'editRemarks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editRemarks();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to their views.
    target.tvNickname = null;
    target.btnDel = null;
    target.tbDisturb = null;
  }
}
