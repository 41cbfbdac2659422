/*
 * Finds the list view and empty-result text of NearByPeoActivity by id, casts each to its field
 * type and stores it there; unbind clears both fields so the activity drops its view references.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import simi.android.microsixcall.R;

public class NearByPeoActivity$$ViewBinder<T extends NearByPeoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here, before the activity attaches its adapter.
    view = finder.findRequiredView(source, R.id.lv_nearpeo, "field 'lvNearPeo'");
    target.lvNearPeo = finder.castView(view, R.id.lv_nearpeo, "field 'lvNearPeo'");
    view = finder.findRequiredView(source, R.id.tv_noresult, "field 'tvNoResult'");
    target.tvNoResult = finder.castView(view, R.id.tv_noresult, "field 'tvNoResult'");
  }

  @Override public void unbind(T target) {
    target.lvNearPeo = null;
    target.tvNoResult = null;
  }
}
