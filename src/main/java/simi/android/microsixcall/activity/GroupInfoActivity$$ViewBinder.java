/*
 * Connects GroupInfoActivity's layout to its fields and click handlers. bind looks up ten views by
 * id in source, casts each one and stores it in the matching field of target. Four of those views
 * also get click listeners that call a method on target. unbind clears the same ten fields and
 * nothing else.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hyphenate.easeui.widget.EaseExpandGridView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.widget.togglebutton.ToggleButton;

/**
 * T is bound to GroupInfoActivity, so every field written here must be package-visible on that
 * class. The field names must also match the ones declared there.
 */
public class GroupInfoActivity$$ViewBinder<T extends GroupInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that finder searches, usually the activity itself when
   * ButterKnife.bind(this) is used. Views are looked up in the order written, and each one is
   * assigned straight away.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the inflated
    // layout, so a renamed id shows up here and not later as a null field. castView then checks
    // that the view fits the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_groupname, "field 'tvGroupname'");
    target.tvGroupname = finder.castView(view, R.id.tv_groupname, "field 'tvGroupname'");
    view = finder.findRequiredView(source, R.id.rl_change_group_name, "field 'rlChangeGroupName' and method 'changeGroupName'");
    target.rlChangeGroupName = finder.castView(view, R.id.rl_change_group_name, "field 'rlChangeGroupName'");
    // ButterKnife's DebouncingOnClickListener ignores a repeated click that arrives before the
    // earlier one has been handled. p0 is not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeGroupName();
      }
    });
    view = finder.findRequiredView(source, R.id.clear_all_history, "field 'clearAllHistory' and method 'clearAllHistory'");
    target.clearAllHistory = finder.castView(view, R.id.clear_all_history, "field 'clearAllHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearAllHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.gs_Notice, "field 'gsNotice'");
    target.gsNotice = finder.castView(view, R.id.gs_Notice, "field 'gsNotice'");
    view = finder.findRequiredView(source, R.id.btn_exit_grp, "field 'btnExitGrp'");
    target.btnExitGrp = finder.castView(view, R.id.btn_exit_grp, "field 'btnExitGrp'");
    view = finder.findRequiredView(source, R.id.ll_left_fuc, "field 'llLeftFuc' and method 'finishAty'");
    target.llLeftFuc = finder.castView(view, R.id.ll_left_fuc, "field 'llLeftFuc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.finishAty();
      }
    });
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    // This row calls setRlChangeGroupName, which edits the user's own nickname, while
    // rl_change_group_name above calls changeGroupName.
    view = finder.findRequiredView(source, R.id.rl_Mygroupname, "field 'rlMygroupname' and method 'setRlChangeGroupName'");
    target.rlMygroupname = finder.castView(view, R.id.rl_Mygroupname, "field 'rlMygroupname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setRlChangeGroupName();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mygroupname, "field 'tvMygroupname'");
    target.tvMygroupname = finder.castView(view, R.id.tv_mygroupname, "field 'tvMygroupname'");
    view = finder.findRequiredView(source, R.id.tb_disturb, "field 'tbDisturb'");
    target.tbDisturb = finder.castView(view, R.id.tb_disturb, "field 'tbDisturb'");
  }

  /**
   * Only the fields are nulled. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvGroupname = null;
    target.rlChangeGroupName = null;
    target.clearAllHistory = null;
    target.gsNotice = null;
    target.btnExitGrp = null;
    target.llLeftFuc = null;
    target.gridview = null;
    target.rlMygroupname = null;
    target.tvMygroupname = null;
    target.tbDisturb = null;
  }
}
