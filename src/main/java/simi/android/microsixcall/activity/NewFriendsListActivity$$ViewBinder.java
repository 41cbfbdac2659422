/*
 * Connects NewFriendsListActivity's annotated fields to its layout: bind looks up each required
 * view by id in the source, casts it into the matching field and gives the left button a click
 * listener that calls finishAty, while unbind sets every one of those fields back to null.
 */
package simi.android.microsixcall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class NewFriendsListActivity$$ViewBinder<T extends simi.android.microsixcall.activity.NewFriendsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    // The same view stored in btnLeft also receives the listener, so the header back button is
    // what closes the activity.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'finishAty'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first one's
    // posted reset has run, so a quick double tap calls finishAty only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAty();
      }
    });
    view = finder.findRequiredView(source, R.id.firendlistview, "field 'friendListView'");
    target.friendListView = finder.castView(view, R.id.firendlistview, "field 'friendListView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.layout_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.layout_right, "field 'llRight'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitleHeader = null;
    target.btnLeft = null;
    target.friendListView = null;
    target.tvRight = null;
    target.llRight = null;
  }
}
