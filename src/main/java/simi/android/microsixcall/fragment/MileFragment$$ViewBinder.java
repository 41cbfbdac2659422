/*
 * Connects MileFragment's view fields to the views of its inflated layout and later lets go of
 * them. bind looks up each id under the root view through the ButterKnife finder, then casts the
 * view to the type of the matching field. unbind sets the same seventeen fields back to null. The
 * fragment calls ButterKnife.bind from initView and ButterKnife.unbind from onDestroyView. Any
 * fragment code that can run after onDestroyView, such as a network callback, has to test these
 * fields for null.
 */
package simi.android.microsixcall.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.widget.MarqueeTextView;

public class MileFragment$$ViewBinder<T extends MileFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view the fragment passed to ButterKnife.bind, and each lookup searches
     * under it. Every id listed here must exist in fragment_mile. If an id is missing,
     * findRequiredView throws and quotes the field description, so the fields after it stay unset
     * and onCreateView fails.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair reuses the one local view. It finds the view by id, then castView fits it to
        // the field's declared type, and a mismatch reports the quoted field name.
        view = finder.findRequiredView(source, R.id.iv_user_header, "field 'ivUserHeader'");
        target.ivUserHeader = finder.castView(view, R.id.iv_user_header, "field 'ivUserHeader'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.ll_open, "field 'llOpen'");
        target.llOpen = finder.castView(view, R.id.ll_open, "field 'llOpen'");
        view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet'");
        target.llWallet = finder.castView(view, R.id.ll_wallet, "field 'llWallet'");
        view = finder.findRequiredView(source, R.id.ll_achievement, "field 'llAchievement'");
        target.llAchievement = finder.castView(view, R.id.ll_achievement, "field 'llAchievement'");
        view = finder.findRequiredView(source, R.id.ll_help, "field 'llHelp'");
        target.llHelp = finder.castView(view, R.id.ll_help, "field 'llHelp'");
        // The fragment's initView reads vpPhoto's layout params right after binding to set the
        // banner height, so this lookup must succeed before that step.
        view = finder.findRequiredView(source, R.id.vp_photo, "field 'vpPhoto'");
        target.vpPhoto = finder.castView(view, R.id.vp_photo, "field 'vpPhoto'");
        view = finder.findRequiredView(source, R.id.ll_images, "field 'llImages'");
        target.llImages = finder.castView(view, R.id.ll_images, "field 'llImages'");
        view = finder.findRequiredView(source, R.id.rl_ad, "field 'rlAd'");
        target.rlAd = finder.castView(view, R.id.rl_ad, "field 'rlAd'");
        view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
        target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
        view = finder.findRequiredView(source, R.id.ll_run_text, "field 'llRunText'");
        target.llRunText = finder.castView(view, R.id.ll_run_text, "field 'llRunText'");
        view = finder.findRequiredView(source, R.id.tv_run_text, "field 'tvRunText'");
        target.tvRunText = finder.castView(view, R.id.tv_run_text, "field 'tvRunText'");
        view = finder.findRequiredView(source, R.id.rl_my_header, "field 'rlMyHeader'");
        target.rlMyHeader = finder.castView(view, R.id.rl_my_header, "field 'rlMyHeader'");
        view = finder.findRequiredView(source, R.id.tv_today_call_time, "field 'tv_today_call_time'");
        target.tv_today_call_time = finder.castView(view, R.id.tv_today_call_time, "field 'tv_today_call_time'");
        view = finder.findRequiredView(source, R.id.tv_today_save_money, "field 'tv_today_save_money'");
        target.tv_today_save_money = finder.castView(view, R.id.tv_today_save_money, "field 'tv_today_save_money'");
    }

    /**
     * Clears exactly the fields bind set. After this, a late request callback in the fragment sees
     * null views instead of views from a layout that is gone.
     */
    @Override public void unbind(T target) {
        target.ivUserHeader = null;
        target.tvUsername = null;
        target.tvPhone = null;
        target.llOpen = null;
        target.llWallet = null;
        target.llAchievement = null;
        target.llHelp = null;
        target.vpPhoto = null;
        target.llImages = null;
        target.rlAd = null;
        target.tvShare = null;
        target.swipeRefresh = null;
        target.llRunText = null;
        target.tvRunText = null;
        target.rlMyHeader = null;
        target.tv_today_call_time = null;
        target.tv_today_save_money = null;
    }
}
