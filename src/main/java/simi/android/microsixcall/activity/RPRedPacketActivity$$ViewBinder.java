/*
 * Binds RPRedPacketActivity's title bar and fragment container fields: bind finds each required
 * view by id and casts it into the field, and unbind sets both fields back to null.
 */
package simi.android.microsixcall.activity;

import android.view.View;

import butterknife.ButterKnife;

import simi.android.microsixcall.R;

public class RPRedPacketActivity$$ViewBinder<T extends simi.android.microsixcall.activity.RPRedPacketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // both ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.money_fragment_container, "field 'moneyFragmentContainer'");
    target.moneyFragmentContainer = finder.castView(view, R.id.money_fragment_container, "field 'moneyFragmentContainer'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.moneyFragmentContainer = null;
  }
}
