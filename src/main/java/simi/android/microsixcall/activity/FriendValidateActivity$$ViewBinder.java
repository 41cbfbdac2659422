/*
 * Connects FriendValidateActivity's four view fields to its layout. bind looks up each id as
 * required and stores the cast view. It wires the back button to finishAty and the right text to
 * sendMsg through debouncing listeners. unbind clears the four fields.
 */
package simi.android.microsixcall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class FriendValidateActivity$$ViewBinder<T extends FriendValidateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'finishAty'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAty();
      }
    });
    // The right text acts as the send button, so the debouncing listener keeps a quick double tap
    // from posting the friend request twice.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'sendMsg'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    view = finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_reason, "field 'etReason'");
  }

  @Override public void unbind(T target) {
    target.tvTitleHeader = null;
    target.btnLeft = null;
    target.tvRight = null;
    target.etReason = null;
  }
}
