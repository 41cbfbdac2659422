/*
 * Connects eleven view fields of DynamicActivity to views in its layout, and releases them again.
 * bind looks up each id on the source through the ButterKnife finder and casts the view to the
 * field's type. unbind clears the same fields to null, so the activity holds no views afterwards.
 * The quoted field names in the description strings are used only to label error messages.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import simi.android.microsixcall.R;
import simi.android.microsixcall.widget.MyGridView;
import simi.android.microsixcall.widget.UniversalHeader;

public class DynamicActivity$$ViewBinder<T extends DynamicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when an id is missing from the source,
   * and castView does the same when a view's type does not match the field. So a layout change
   * that drops or retypes one of these views fails at bind time instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.universalheader, "field 'universalheader'");
    target.universalheader = finder.castView(view, R.id.universalheader, "field 'universalheader'");
    view = finder.findRequiredView(source, R.id.et_info, "field 'etInfo'");
    target.etInfo = finder.castView(view, R.id.et_info, "field 'etInfo'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'gvPhoto'");
    target.gvPhoto = finder.castView(view, R.id.gv_photo, "field 'gvPhoto'");
    view = finder.findRequiredView(source, R.id.send_detail, "field 'sendDetail'");
    target.sendDetail = finder.castView(view, R.id.send_detail, "field 'sendDetail'");
    view = finder.findRequiredView(source, R.id.iv_circle_icon_range, "field 'ivCircleIconRange'");
    target.ivCircleIconRange = finder.castView(view, R.id.iv_circle_icon_range, "field 'ivCircleIconRange'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.tv_place, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.ll_place, "field 'llPlace'");
    target.llPlace = finder.castView(view, R.id.ll_place, "field 'llPlace'");
    view = finder.findRequiredView(source, R.id.iv_demand_choose_photo, "field 'ivDemandChoosePhoto'");
    target.ivDemandChoosePhoto = finder.castView(view, R.id.iv_demand_choose_photo, "field 'ivDemandChoosePhoto'");
    view = finder.findRequiredView(source, R.id.iv_demand_choose_shot, "field 'ivDemandChooseShot'");
    target.ivDemandChooseShot = finder.castView(view, R.id.iv_demand_choose_shot, "field 'ivDemandChooseShot'");
    view = finder.findRequiredView(source, R.id.ll_demand_2pic, "field 'llDemand2pic'");
    target.llDemand2pic = finder.castView(view, R.id.ll_demand_2pic, "field 'llDemand2pic'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
  }

  /**
   * Clears each field that bind sets. Any binding added above needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.universalheader = null;
    target.etInfo = null;
    target.gvPhoto = null;
    target.sendDetail = null;
    target.ivCircleIconRange = null;
    target.tvPlace = null;
    target.llPlace = null;
    target.ivDemandChoosePhoto = null;
    target.ivDemandChooseShot = null;
    target.llDemand2pic = null;
    target.tvCancel = null;
  }
}
