/*
 * Binds each view of the social post details layout to the field of the same purpose on the
 * activity, and attaches the header button's click to finishAty. bind looks every view up by
 * resource id through the finder. The finder reports a missing required view using the quoted
 * field description. unbind clears the same fields, so bind must run after the layout is set and
 * before any bound field is read.
 */
package simi.android.microsixcall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.widget.NinePhotoView;

public class SocialDetailsActivity$$ViewBinder<T extends SocialDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.tvTitleHeader = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    // The description names both the field and the click method, so an error for a missing tv_sys
    // view covers both uses of it.
    view = finder.findRequiredView(source, R.id.tv_sys, "field 'tvSys' and method 'finishAty'");
    target.tvSys = finder.castView(view, R.id.tv_sys, "field 'tvSys'");
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the first one has
    // been handled, so rapid taps on the header button call finishAty once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishAty();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.iv_back, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.sdv_image, "field 'sdvimage'");
    target.sdvimage = finder.castView(view, R.id.sdv_image, "field 'sdvimage'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_goodmembers, "field 'tvGoodNumbers'");
    target.tvGoodNumbers = finder.castView(view, R.id.tv_goodmembers, "field 'tvGoodNumbers'");
    view = finder.findRequiredView(source, R.id.ll_goodmembers, "field 'llGoodMembers'");
    target.llGoodMembers = finder.castView(view, R.id.ll_goodmembers, "field 'llGoodMembers'");
    view = finder.findRequiredView(source, R.id.view_pop, "field 'viewPop'");
    // viewPop is declared as a plain View, so it is assigned without a cast.
    target.viewPop = view;
    view = finder.findRequiredView(source, R.id.tv_commentmembers, "field 'tvCommentmembers'");
    target.tvCommentmembers = finder.castView(view, R.id.tv_commentmembers, "field 'tvCommentmembers'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.npvPhoto, "field 'npvPhoto'");
    target.npvPhoto = finder.castView(view, R.id.npvPhoto, "field 'npvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_pop, "field 'ivPop'");
    target.ivPop = finder.castView(view, R.id.iv_pop, "field 'ivPop'");
    view = finder.findRequiredView(source, R.id.re_edittext, "field 're_edittext'");
    target.re_edittext = finder.castView(view, R.id.re_edittext, "field 're_edittext'");
    view = finder.findRequiredView(source, R.id.rl_all, "field 'rlAll'");
    target.rlAll = finder.castView(view, R.id.rl_all, "field 'rlAll'");
  }

  /**
   * Sets to null each of the seventeen fields that bind assigned, so the activity stops holding
   * the views. Any later read of these fields gets null. The click listener stays attached to the
   * tv_sys view itself.
   */
  @Override public void unbind(T target) {
    target.tvTitleHeader = null;
    target.tvSys = null;
    target.imgLeft = null;
    target.sdvimage = null;
    target.tvNick = null;
    target.tvContent = null;
    target.tvGoodNumbers = null;
    target.llGoodMembers = null;
    target.viewPop = null;
    target.tvCommentmembers = null;
    target.tvDelete = null;
    target.tvLocation = null;
    target.npvPhoto = null;
    target.tvTime = null;
    target.ivPop = null;
    target.re_edittext = null;
    target.rlAll = null;
  }
}
