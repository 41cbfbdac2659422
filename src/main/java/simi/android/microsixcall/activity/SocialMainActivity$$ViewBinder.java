/*
 * Binds the social main screen's views to the activity's fields by resource id, wires the back
 * button, and clears those fields on unbind. bind must run after the layout is set, because each
 * lookup is required and fails if its view is absent.
 */
package simi.android.microsixcall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class SocialMainActivity$$ViewBinder<T extends simi.android.microsixcall.activity.SocialMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'finishAty'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // Clicks on the left button go through a debouncing listener that forwards to finishAty.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAty();
      }
    });
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so the activity no longer holds them after unbind.
    target.tvTitleHeader = null;
    target.btnLeft = null;
    target.pullRefreshList = null;
    target.imgRight = null;
  }
}
