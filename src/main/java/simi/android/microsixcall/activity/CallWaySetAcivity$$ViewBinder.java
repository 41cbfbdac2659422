/*
 * Fills the view fields of CallWaySetAcivity from its layout, and unbind sets the same five fields
 * back to null. Each field is looked up by resource id with findRequiredView and then cast, so a
 * layout missing any of these ids, or holding the wrong view type, makes binding fail with the
 * quoted field description.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import simi.android.microsixcall.R;
import simi.android.microsixcall.widget.UniversalHeader;
import simi.android.microsixcall.widget.togglebutton.ToggleButton;

public class CallWaySetAcivity$$ViewBinder<T extends CallWaySetAcivity> extends Object implements ButterKnife.ViewBinder<T> {


  /**
   * Runs once per bind call; the third argument of each lookup is the text ButterKnife reports
   * when that id is absent or its view cannot be cast to the field's type.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.universalheader, "field 'universalheader'");
    target.universalheader = finder.castView(view, R.id.universalheader, "field 'universalheader'");
    view = finder.findRequiredView(source, R.id.rl_callway, "field 'rlCallway'");
    target.rlCallway = finder.castView(view, R.id.rl_callway, "field 'rlCallway'");
    view = finder.findRequiredView(source, R.id.tv_dial_type, "field 'tvDialType'");
    target.tvDialType = finder.castView(view, R.id.tv_dial_type, "field 'tvDialType'");
    view = finder.findRequiredView(source, R.id.tb_quick, "field 'tbQuick'");
    target.tbQuick = finder.castView(view, R.id.tb_quick, "field 'tbQuick'");
    view = finder.findRequiredView(source, R.id.tb_hide_call, "field 'tbHideCall'");
    target.tbHideCall = finder.castView(view, R.id.tb_hide_call, "field 'tbHideCall'");
  }

  /**
   * Drops each view reference so the activity holds no views after unbinding.
   */
  public void unbind(T target) {
    target.universalheader = null;
    target.rlCallway = null;
    target.tvDialType = null;
    target.tbQuick = null;
    target.tbHideCall = null;
  }
}
