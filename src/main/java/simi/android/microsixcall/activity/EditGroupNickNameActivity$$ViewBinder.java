/*
 * Butterknife binder that fills the view fields of EditGroupNickNameActivity from its layout and
 * wires its two click handlers. bind finds each view by id as required, casts it into the matching
 * field, and attaches debounced listeners that call save and finishAty. unbind clears every field
 * it set, so the activity stops holding those views.
 */
package simi.android.microsixcall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class EditGroupNickNameActivity$$ViewBinder<T extends EditGroupNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'save'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // A debounced listener ignores rapid repeat taps, so a double tap on save does not send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sys, "field 'tvSys' and method 'finishAty'");
    target.tvSys = finder.castView(view, R.id.tv_sys, "field 'tvSys'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishAty();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
    // The view with id iv_back is stored in the field named imgLeft.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.iv_back, "field 'imgLeft'");
  }

  @Override public void unbind(T target) {
    target.tvTitleHeader = null;
    target.tvRight = null;
    target.tvSys = null;
    target.btnLeft = null;
    target.etNickname = null;
    target.imgLeft = null;
  }
}
