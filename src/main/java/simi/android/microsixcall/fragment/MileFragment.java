/*
 * Shows the user's account page: an avatar header, today's call time and savings, a scrolling
 * notice line, an auto-advancing banner carousel, and shortcuts to recharge, wallet, call
 * settings, help and sharing. onCreate prepares the non-view state and onCreateView binds the
 * views. onViewCreated then shows a loading dialog, posts the saved token to GetMileDataInfo and
 * wires up clicks, and pull-to-refresh repeats the same request. A successful reply is parsed with
 * Gson into mileData, a few flags and links are saved to preferences, and updateUI fills the views
 * and rebuilds the carousel. The carousel is driven by a weakly held Handler, paused on onPause or
 * hide and resumed on onResume or show.
 */
package simi.android.microsixcall.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DeviceUtils;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ShareUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.UIHelper;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.activity.AccountActivity;
import simi.android.microsixcall.activity.CallWaySetAcivity;
import simi.android.microsixcall.activity.MyInfoActivity;
import simi.android.microsixcall.activity.NewWebActivity;
import simi.android.microsixcall.activity.RechargeActivity;
import simi.android.microsixcall.fragment.base.BaseFragment;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.Banner;
import simi.android.microsixcall.model.MileData;
import simi.android.microsixcall.widget.MarqueeTextView;
import simi.android.microsixcall.widget.loading.Loading;
import simi.android.microsixcall.widget.viewPager.ViewPagerManager;

/**
 * Serves as the pull-to-refresh listener and, through onClick, as the click handler. isBackground
 * and isFirstShow together decide whether the carousel may advance.
 */
public class MileFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * True from pauseRun until continueRun. While it is set, analyseBanner does not queue
     * auto-play, so a reply that lands while the fragment is hidden does not scroll a pager no one
     * can see.
     */
    private boolean isBackground;

    private DisplayImageOptions ad_options;
    private ImageLoader mLoader;
    private MyHandler mHandler;

    private Gson gson;
    private String mPhone;


    //加载控件：
    private Loading mLoading;
    /**
     * Current banner list. PhotoAdapter and the page listener also read it, which is why
     * analyseBanner replaces null with an empty list.
     */
    private List<Banner> banners;
    @Bind(R.id.vp_photo)
    ViewPager vpPhoto;
    @Bind(R.id.ll_images)
    LinearLayout llImages;
    @Bind(R.id.rl_ad)
    RelativeLayout rlAd;

    private ViewPagerManager vpManager;
    private String token;


    private PhotoAdapter photoAdapter;

    /**
     * Last parsed reply, null until the first success. Several click handlers test it and show a
     * refresh-and-retry toast when it is missing.
     */
    private MileData mileData;


    @Bind(R.id.iv_user_header)
    SimpleDraweeView ivUserHeader;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.ll_open)
    LinearLayout llOpen;
    @Bind(R.id.ll_wallet)
    LinearLayout llWallet;
    @Bind(R.id.ll_achievement)
    LinearLayout llAchievement;
    @Bind(R.id.ll_help)
    LinearLayout llHelp;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.rl_my_header)
    RelativeLayout rlMyHeader;

    private UMShareListener shareListener;

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.tv_today_call_time)
    TextView tv_today_call_time;
    @Bind(R.id.tv_today_save_money)
    TextView tv_today_save_money;
    @Bind(R.id.ll_run_text)
    LinearLayout llRunText;
    @Bind(R.id.tv_run_text)
    MarqueeTextView tvRunText;


    /**
     * Reused across requests: requestData puts the token under the same key each time.
     */
    private HashMap<String, String> requestParams;
    private int ad_w_Value;
    private int ad_h_Value;
    /**
     * Stays true until analyseBanner has run once, so continueRun does not try to advance a pager
     * that has no adapter yet.
     */
    private boolean isFirstShow;
    /**
     * Holds one slot per banner and is reallocated on every analyseBanner. PhotoAdapter builds a
     * new ImageView for any slot it finds null.
     */
    private ImageView[] imageViews;
    private ArrayList<ImageView> pointViews;

    /**
     * initData runs here, before onCreateView, because initView needs ad_h_Value and requestData
     * needs token and requestParams.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mile, container, false);
        initView(view);
        return view;
    }

    /**
     * The loading dialog made in initView is shown before the request, so onDataProcessed can hide
     * it once the request is handled.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoading.showLoading();
        requestData();
        bindEvent();
    }

    /**
     * Rebuilds the header from mPhone on every resume. continueRun then restarts the carousel and
     * the notice marquee.
     */
    @Override
    public void onResume() {
        super.onResume();
        setHeaderData();
        continueRun();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseRun();
    }

    /**
     * Clears isBackground and, when the carousel already exists and is visible, advances one page
     * at once. That page change ends in SCROLL_STATE_IDLE, whose handler queues the next delayed
     * advance, so the auto-play loop starts again.
     */
    private void continueRun() {
        isBackground = false;
        if (!isFirstShow && rlAd.getVisibility() == View.VISIBLE) {
            vpPlayNext();
        }
        updateRunText(false);
    }

    /**
     * Removing all pending handler messages stops auto-play. The marquee is then halted before the
     * fragment is marked as in the background.
     */
    private void pauseRun() {
        vpStop();
        updateRunText(true);
        isBackground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
    }

    /**
     * Nulls every bound view field, which is why later callbacks and onDetach null-check
     * swipeRefresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * If a request is still open when the fragment leaves its activity, this hides the loading
     * dialog and the refresh spinner. swipeRefresh can already be null here because onDestroyView
     * ran first.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach");
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.hideLoading();
        }
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Hide and show do not trigger onPause or onResume, so the same pause and continue steps are
     * applied here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseRun();
        } else {
            continueRun();
        }

    }

    /**
     * true stops the marquee and false resumes it, keeping the text set by analyseRunText.
     */
    private void updateRunText(boolean hidden) {
        if (hidden) {
            tvRunText.stopScroll();
        } else {
            tvRunText.continueScroll();
        }
    }

    public static MileFragment newInstance() {
        MileFragment fragment = new MileFragment();
        return fragment;
    }

    /**
     * The fragment handles every click itself, and onClick tells the views apart by id.
     */
    private void bindEvent() {
        swipeRefresh.setOnRefreshListener(this);
        llOpen.setOnClickListener(this);
        llAchievement.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        llWallet.setOnClickListener(this);
        tvRunText.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        rlMyHeader.setOnClickListener(this);
    }

    /**
     * Must run before initView, which sizes the pager from ad_h_Value. The image options use one
     * placeholder for empty, loading and failed URLs, cache on disk and in memory, decode as
     * RGB_565 and fade in over 100 ms.
     */
    @Override
    public void initData() {
        super.initData();

        token = PreferenceUtils.getInstance().getToken("");

        gson = new Gson();

        mLoader = ImageLoader.getInstance();

        ad_options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_notfound)
                .showImageOnLoading(R.drawable.bg_notfound)
                .showImageOnFail(R.drawable.bg_notfound)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
        ad_w_Value = DeviceUtils.getInstance().getScreenWidth(getActivity());
        // The banner height keeps a 2.2:1 ratio to the screen width. For example, width 1080 gives
        // 490.9, which the int cast truncates to 490.
        ad_h_Value = (int) (ad_w_Value / 2.2);


        mHandler = new MyHandler(this);

        isFirstShow = true;
        isBackground = false;
        vpManager = ViewPagerManager.newInstance(getActivity());
        requestParams = new HashMap<String, String>();
    }

    @Override
    public void initView(View view) {
        // Views are bound first because every later line touches a bound field. The mPhone read
        // here is what setHeaderData shows.
        ButterKnife.bind(this, view);
        mPhone = PreferenceUtils.getInstance().getPhone("");
        swipeRefresh.setColorSchemeResources(
                R.color.swipe_color_1,
                R.color.swipe_color_2, R.color.swipe_color_3,
                R.color.swipe_color_4);
        //ad view
        ViewGroup.LayoutParams params = vpPhoto.getLayoutParams();
        // Only the height changes; the pager keeps its layout width and gets the banner height
        // computed in initData.
        params.height = ad_h_Value;
        vpPhoto.setLayoutParams(params);

        mLoading = new Loading(getActivity());
        testNull();
    }

    /**
     * Disables pull-to-refresh while the request is open so a second pull cannot start a parallel
     * request. onDataProcessed re-enables it and clears the spinner and the loading dialog.
     */
    private void requestData() {
        requestParams.put("token", token);
        swipeRefresh.setEnabled(false);
        FCS.post(Constants.URLPREFIX + "GetMileDataInfo", requestParams, new VosMSCallCallback() {
            @Override
            public void onDataSuccess(String response) {
                // The views are unbound once the fragment's view is gone.
                if (swipeRefresh != null) {
                    analyseData(response);
                }
            }

            // mLoading is created in initView, not bound, so it survives unbinding. swipeRefresh
            // is bound and can be null here.
            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.hideLoading();
                }
                if (swipeRefresh != null) {
                    swipeRefresh.setEnabled(true);
                }
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The reply must contain an account, because getAccount() is dereferenced directly. The
     * recharge flag is saved before updateUI, so clickShare, which reads it from preferences, sees
     * this reply's value.
     */
    private void analyseData(String response) {
        mileData = gson.fromJson(response, MileData.class);
        PreferenceUtils.getInstance().setRecharge(mileData.getAccount().getIsRecharge());
        updateUI();
    }

    /**
     * Fills the header, notice, carousel and today's call time and savings, adding a yuan suffix
     * to the savings. It then stores the rule and VIP links and the password flag in preferences.
     */
    private void updateUI() {
        setHeaderData();
        MileData.AccountBean account = mileData.getAccount();
        analyseRunText();
        analyseBanner(mileData.getBannerList());
        tv_today_call_time.setText(mileData.getCallphonetime());
        tv_today_save_money.setText(mileData.getCallphonemoney() + "元");

        PreferenceUtils.getInstance().setRuleUrl(account.getRuleUrl());
        PreferenceUtils.getInstance().setVipUrl(account.getVipUrl());
        PreferenceUtils.getInstance().setHasPrePassWd(account.getHasPasswd());
    }

    /**
     * An empty notice stops the marquee and hides its row. Otherwise the text is set, startEnd is
     * given the same string, and the row is shown.
     */
    private void analyseRunText() {
        String runText = mileData.getMileAd().getMileAd();
        if (TextUtils.isEmpty(runText)) {
            tvRunText.stopScroll();
            llRunText.setVisibility(View.GONE);
        } else {
            tvRunText.setText(runText);
            tvRunText.startEnd(mileData.getMileAd().getMileAd());
            llRunText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds each "digits-or-asterisks 成功提现 amount！" record and returns the offsets of the two
     * groups; null or empty text gives an empty list. For example, in 138****1234成功提现50.00！ the
     * first group spans 0 to 11 and the amount spans 15 to 20, with end offsets exclusive.
     */
    public ArrayList<RunTextIndex> getIndex(String runtext) {
        ArrayList<RunTextIndex> index = new ArrayList<RunTextIndex>();
        if (!TextUtils.isEmpty(runtext)) {
            Pattern p = Pattern.compile("([\\d,\\*]*?)成功提现([\\d,\\.]*?)\\！", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(runtext);
            while (m.find()) {
                RunTextIndex runTextIndex = new RunTextIndex();
                runTextIndex.phoneStart = m.start(1);
                runTextIndex.phoneEnd = m.end(1);
                runTextIndex.moneyStart = m.start(2);
                runTextIndex.moneyEnd = m.end(2);
                index.add(runTextIndex);
            }
        }
        return index;
    }

    /**
     * Builds a fresh drawee hierarchy on each call: a circular crop, a white 5 px border and a
     * 1000 ms fade. The avatar and the nickname are then looked up from mPhone.
     */
    private void setHeaderData() {
        RoundingParams rp = new RoundingParams();
        rp.setRoundAsCircle(true);
        rp.setBorder(getResources().getColor(R.color.white), 5);
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                .newInstance(getResources())
                .setRoundingParams(rp)
                .setFadeDuration(1000)
                .build();
        ivUserHeader.setHierarchy(hierarchy);

        Utils.getInstance().setUserMileDefaultHeader(getActivity(), mPhone, ivUserHeader);
        EaseUserUtils.setUserNick(mPhone, tvUsername);
        tvPhone.setText(mPhone);
    }

    @Override
    public void onClick(View view) {
        // The wallet and notice entries need mileData and show a refresh-and-retry toast without
        // it; a notice that has data but no link does nothing. The other entries open their
        // screens without any data.
        switch (view.getId()) {
            case R.id.rl_my_header:
                startActivity(new Intent(getActivity(), MyInfoActivity.class));
                break;
            case R.id.tv_run_text:
                if (mileData != null && mileData.getMileAd() != null) {
                    if (!TextUtils.isEmpty(mileData.getMileAd().getMileAdlink())) {
                        jumpDetail(mileData.getMileAd().getMileAdlink());
                    }
                } else {
                    ToastUtil.getInstance().makeText(getActivity(), "数据获取失败，请刷新后重试");
                }
                break;
            case R.id.ll_open:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.ll_wallet:
                if (mileData == null) {
                    ToastUtil.getInstance().makeText(getActivity(), "数据获取失败，请刷新后重试");
                } else {
                    startActivity(new Intent(getActivity(), AccountActivity.class));
                }
                break;
            case R.id.ll_achievement:
                startActivity(new Intent(getActivity(), CallWaySetAcivity.class));
                break;
            case R.id.ll_help:
                UIHelper.showFindHelper(getActivity());
                break;
            case R.id.tv_share:
                clickShare();
                break;
            default:
                break;

        }
    }

    /**
     * Reruns the same request. Here the refresh spinner takes the place of the loading dialog.
     */
    @Override
    public void onRefresh() {
        requestData();
    }


    /**
     * Requires a parsed reply. A saved recharge flag of "0", which is also the default, only adds
     * a toast saying sharing earns a rebate after recharging; the share still opens. The listener
     * is built once and reused, and its toasts use the application context.
     */
    private void clickShare() {
        if (mileData != null && PreferenceUtils.getInstance().getRecharge("0") != null) {
            if (PreferenceUtils.getInstance().getRecharge("0").equals("0")) {
                ToastUtil.getInstance().makeText(getActivity(), "充值后分享才能获得返利");
            }
            if (shareListener == null) {
                shareListener = new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.getInstance().makeText(getActivity().getApplicationContext(), platform + " 分享成功啦");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtil.getInstance().makeText(getActivity().getApplicationContext(), platform + " 分享失败啦" + t.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtil.getInstance().makeText(getActivity().getApplicationContext(), platform + " 分享取消了");
                    }
                };
            }
            ShareUtils.getInstance().share(getActivity(), getString(R.string.share_url), shareListener);
        } else {
            ToastUtil.getInstance().makeText(getActivity(), "数据获取失败，请刷新后重试");
        }

    }

    /**
     * Holds the fragment weakly, so queued auto-play messages do not keep a discarded fragment in
     * memory. It handles only message 0, which advances the pager.
     */
    private static class MyHandler extends Handler {
        WeakReference<MileFragment> fragment;

        MyHandler(MileFragment mileFragment) {
            fragment = new WeakReference<>(mileFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MileFragment mileFragment = fragment.get();
            if (mileFragment != null) {
                switch (msg.what) {
                    case 0:
                        mileFragment.vpPlayNext();
                        break;
                }
            }
        }
    }

    /**
     * Passing null removes every pending callback and message on this handler, which includes any
     * queued advance.
     */
    private void vpStop() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Schedules one advance 2000 ms later. The loop continues only because the resulting page
     * change reaches SCROLL_STATE_IDLE and calls vpPlay again.
     */
    private void vpPlay() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * With more than one banner the count is Integer.MAX_VALUE, so adding one keeps moving forward
     * while the adapter's modulo wraps the picture. Testing vpPhoto avoids touching an unbound
     * view.
     */
    private void vpPlayNext() {
        if (mHandler != null && vpPhoto != null) {
            vpPhoto.setCurrentItem(vpPhoto.getCurrentItem() + 1);
        }
    }

    /**
     * Must come before vpPlay in analyseBanner; otherwise it would cancel the advance that was
     * just queued, and the old dots would remain beside the new ones.
     */
    private void clearFormerStatus() {
        llImages.removeAllViews();
        vpStop();
    }

    /**
     * No banners hides the ad area, and null becomes an empty list so later size() calls work. The
     * adapter and listeners are created only on the first reply, and later replies hand the new
     * list to setBannerDatas.
     */
    private void analyseBanner(List<Banner> bannerList) {
        banners = bannerList;
        if (banners == null || banners.size() == 0) {
            rlAd.setVisibility(View.GONE);
        } else {
            rlAd.setVisibility(View.VISIBLE);
        }
        if (banners == null) {
            banners = new ArrayList<Banner>();
        }
        imageViews = new ImageView[banners.size()];
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(banners);
            vpPhoto.setAdapter(photoAdapter);
            vpPhoto.setCurrentItem(0);
            vpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the virtual position back to a banner; for example, position 7 with 3
                    // banners lights dot 1.
                    drawPoint(position % banners.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Reaching idle after any page change queues the next advance and restores the
                    // slow 700 ms transition. Starting a drag cancels queued advances, so
                    // auto-play does not fight the finger.
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            vpPlay();
                            vpManager.setViewPagerTransformDuration(vpPhoto, 700);
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            vpStop();
                            break;
                        default:
                            break;
                    }
                }
            });
            // While a finger moves on the pager, pull-to-refresh is off so horizontal swipes are
            // not read as pulls. Lifting turns it back on and sets a quick 250 ms settle.
            // Returning false leaves the event to the pager.
            vpPhoto.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            swipeRefresh.setEnabled(false);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            swipeRefresh.setEnabled(true);
                            vpManager.setViewPagerTransformDuration(vpPhoto, 250);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            vpManager.setViewPagerTransformDuration(vpPhoto, 700);
        } else {
            photoAdapter.setBannerDatas(banners);
        }
        clearFormerStatus();
        if (!isBackground) {
            vpPlay();
        }
        initPoint();
        drawPoint(0);
        isFirstShow = false;
    }


    /**
     * Pages read the fragment's banners field, not bannerDatas, so the two must refer to the same
     * list; analyseBanner passes the same reference to both.
     */
    private class PhotoAdapter extends PagerAdapter {

        List<Banner> bannerDatas;

        public PhotoAdapter(List<Banner> bannerDatas) {
            this.bannerDatas = bannerDatas;
        }

        public void setBannerDatas(List<Banner> bannerDatas) {
            this.bannerDatas = bannerDatas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Two or more banners give Integer.MAX_VALUE pages so paging seems endless. One banner
            // gives one page, and zero gives none.
            return banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps the position onto the list: position 5 with 2 banners shows banner 1.
            int index = position % banners.size();
            final Banner ad = banners.get(index);
            ImageView photoView = imageViews[index];
            final String link = ad.getLink();

            if (photoView == null) {
                photoView = new ImageView(getActivity());
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String advImgUrl = ad.getImgUrl();
                mLoader.displayImage(advImgUrl, photoView, ad_options);
            }
            // The click listener is attached each time a page is created, and an empty link makes
            // the click do nothing.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(link)) {
                        jumpDetail(link);
                    }
                }
            });
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Opens the web screen with the link passed under the "url" extra.
     */
    private void jumpDetail(String link) {
        Intent intent =new Intent(getActivity(), NewWebActivity.class);
        intent.putExtra("url", link);
        startActivity(intent);
    }

    /**
     * Adds one grey 20x20 dot per banner, with 6 px side margins and 10 px top and bottom margins,
     * since LayoutParams sizes are in pixels. It relies on clearFormerStatus having emptied
     * llImages first.
     */
    private void initPoint() {
        pointViews = new ArrayList<ImageView>();
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundResource(R.drawable.find_status_point_grey);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 6;
            layoutParams.rightMargin = 6;
            layoutParams.topMargin = 10;
            layoutParams.bottomMargin = 10;
            layoutParams.width = 20;
            layoutParams.height = 20;
            llImages.addView(imageView, layoutParams);
            pointViews.add(imageView);
        }
    }

    /**
     * Colours the dot at index black and all others grey. An index out of range leaves every dot
     * grey, and nothing happens before initPoint.
     */
    public void drawPoint(int index) {
        if (pointViews != null) {
            for (int i = 0; i < pointViews.size(); i++) {
                if (index == i) {
                    pointViews.get(i).setBackgroundResource(
                            R.drawable.find_status_point_black);
                } else {
                    pointViews.get(i).setBackgroundResource(
                            R.drawable.find_status_point_grey);
                }
            }
        }

    }

    private void testNull() {

    }

    /**
     * Holds the start and exclusive end offsets that getIndex fills from the phone and amount
     * groups.
     */
    class RunTextIndex {
        public RunTextIndex() {
        }

        public int phoneStart;
        public int phoneEnd;
        public int moneyStart;
        public int moneyEnd;

    }
}
