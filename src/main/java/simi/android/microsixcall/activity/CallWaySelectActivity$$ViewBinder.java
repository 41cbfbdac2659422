/*
 * ButterKnife binder for CallWaySelectActivity. bind stores seven views in the activity's
 * package-private fields and attaches a debounced click listener to each of the three rows. Every
 * listener forwards the clicked view to the activity's onClick, which tells the rows apart by id.
 * The check icons and the header are only stored. Every id must exist in the layout or
 * findRequiredView throws. unbind clears all seven fields, but the row listeners stay attached to
 * the views.
 */
package simi.android.microsixcall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import simi.android.microsixcall.R;

public class CallWaySelectActivity$$ViewBinder<T extends simi.android.microsixcall.activity.CallWaySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_directly, "field 'ivDirectly'");
    target.ivDirectly = finder.castView(view, R.id.iv_directly, "field 'ivDirectly'");
    // Each row view is both stored in a field and given a listener. p0 is the clicked row, so
    // onClick receives R.id.rl_directly here.
    view = finder.findRequiredView(source, R.id.rl_directly, "field 'rlDirectly' and method 'onClick'");
    target.rlDirectly = finder.castView(view, R.id.rl_directly, "field 'rlDirectly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    view = finder.findRequiredView(source, R.id.rl_return, "field 'rlReturn' and method 'onClick'");
    target.rlReturn = finder.castView(view, R.id.rl_return, "field 'rlReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_auto, "field 'rlAuto' and method 'onClick'");
    target.rlAuto = finder.castView(view, R.id.rl_auto, "field 'rlAuto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_auto, "field 'ivAuto'");
    target.ivAuto = finder.castView(view, R.id.iv_auto, "field 'ivAuto'");
    view = finder.findRequiredView(source, R.id.universalheader, "field 'universalheader'");
    target.universalheader = finder.castView(view, R.id.universalheader, "field 'universalheader'");
  }

  /**
   * Only the fields are cleared; the listeners still hold the target until the views themselves go
   * away.
   */
  @Override
  public void unbind(T target) {
    target.ivDirectly = null;
    target.rlDirectly = null;
    target.ivReturn = null;
    target.rlReturn = null;
    target.rlAuto = null;
    target.ivAuto = null;
    target.universalheader = null;
  }
}
