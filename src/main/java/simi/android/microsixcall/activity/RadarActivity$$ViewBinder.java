/*
 * Wires RadarActivity's views for ButterKnife. bind looks up the title and dot text views by id,
 * stores them in the activity's fields, and sends clicks on the left header area to finishAty.
 * unbind clears the two fields again.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class RadarActivity$$ViewBinder<T extends RadarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    // The id tv_poit is stored in the field tv_point. findRequiredView fails if the layout lacks
    // this id.
    view = finder.findRequiredView(source, R.id.tv_poit, "field 'tv_point'");
    target.tv_point = finder.castView(view, R.id.tv_poit, "field 'tv_point'");
    view = finder.findRequiredView(source, R.id.ll_left_fuc, "method 'finishAty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishAty();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitleHeader = null;
    target.tv_point = null;
  }
}
