/*
 * Wires SectionActivity's views for ButterKnife. bind stores the title text, the left image button
 * and the right text view in the activity's fields, and sends left-button clicks to backAty.
 * unbind clears all three fields.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class SectionActivity$$ViewBinder<T extends SectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    // The same found view fills the btnLeft field and also receives the click listener.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'backAty'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backAty();
      }
    });
    // findRequiredView fails if any of these ids is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  @Override public void unbind(T target) {
    target.tvTitleHeader = null;
    target.btnLeft = null;
    target.tvRight = null;
  }
}
