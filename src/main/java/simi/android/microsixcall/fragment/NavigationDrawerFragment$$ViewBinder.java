/*
 * Binds the drawer fragment's eleven view fields to views in its inflated layout, and clears them
 * again. bind looks up each id in source through the finder, then casts the view to the field's
 * type. unbind nulls the same fields, so the fragment holds no views once its view is gone.
 */
package simi.android.microsixcall.fragment;

import android.view.View;

import butterknife.ButterKnife;

import simi.android.microsixcall.R;

public class NavigationDrawerFragment$$ViewBinder<T extends NavigationDrawerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this, root) in the fragment, with source being the inflated
   * drawer root. findRequiredView fails, naming the quoted field, when an id is missing from the
   * layout, so a field is never silently left null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
    // castView casts to the declared field type; for example, iv_header must be a SimpleDraweeView
    // in the layout.
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.ll_balance, "field 'llBalance'");
    target.llBalance = finder.castView(view, R.id.ll_balance, "field 'llBalance'");
    view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback'");
    target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
    view = finder.findRequiredView(source, R.id.ll_about, "field 'llAbout'");
    target.llAbout = finder.castView(view, R.id.ll_about, "field 'llAbout'");
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting'");
    target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view = finder.findRequiredView(source, R.id.ll_sign_out, "field 'llSignOut'");
    target.llSignOut = finder.castView(view, R.id.ll_sign_out, "field 'llSignOut'");
    view = finder.findRequiredView(source, R.id.ll_check_update, "field 'llCheckUpdate'");
    target.llCheckUpdate = finder.castView(view, R.id.ll_check_update, "field 'llCheckUpdate'");
    view = finder.findRequiredView(source, R.id.ll_change_pw, "field 'llChangePw'");
    target.llChangePw = finder.castView(view, R.id.ll_change_pw, "field 'llChangePw'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView. Every field is null afterwards, so the
   * fields must be bound again before any later use.
   */
  @Override public void unbind(T target) {
    target.ivHeader = null;
    target.tvNickname = null;
    target.tvCode = null;
    target.llHeader = null;
    target.llBalance = null;
    target.llFeedback = null;
    target.llAbout = null;
    target.llSetting = null;
    target.llSignOut = null;
    target.llCheckUpdate = null;
    target.llChangePw = null;
  }
}
