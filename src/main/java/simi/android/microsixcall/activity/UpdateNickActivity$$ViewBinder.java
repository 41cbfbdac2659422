/*
 * Connects the nickname-editing layout to its activity. bind finds the title text, back icon, text
 * input and right-hand text by id and stores each in the activity's fields. It routes back-icon
 * clicks to finishAty and right-hand-text clicks to updateNick. unbind clears the four fields.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class UpdateNickActivity$$ViewBinder<T extends simi.android.microsixcall.activity.UpdateNickActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so all four views must exist in it.
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'finishAty'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.finishAty();
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'editText'");
    target.editText = finder.castView(view, R.id.et_phone, "field 'editText'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'updateNick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.updateNick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitleHeader = null;
    target.btnLeft = null;
    target.editText = null;
    target.tvRight = null;
  }
}
