/*
 * Header for the find page, built from inflated XML. onFinishInflate prepares data, finds the
 * child views and binds listeners, in that order. The header shows a banner pager that advances by
 * itself through a Handler message every 2000 ms, one dot per banner, a grid of menu entries that
 * open links in NewWebActivity, and two tabs. Tab switches are blocked until the host calls
 * setCanTabChange(true) and are reported through OnTabChanged. The host feeds data through setData
 * and must forward onResume/onPause so that autoplay stops in the background.
 */
package simi.android.microsixcall.widget.findView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DeviceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.activity.NewWebActivity;
import simi.android.microsixcall.model.Banner;
import simi.android.microsixcall.model.FindMenu;
import simi.android.microsixcall.widget.CustomViewPager;
import simi.android.microsixcall.widget.MyGridView;
import simi.android.microsixcall.widget.viewPager.ViewPagerManager;

/**
 * 发现页头部
 */

public class FindFragmentHeader extends LinearLayout implements View.OnClickListener {
    /**
     * Banner area. It is hidden when there are no banners, and onResume only advances the pager
     * while it is visible.
     */
    private RelativeLayout rlAd;
    // 两个tab
    private TextView tvInformation;
    private TextView tvNews;
    private boolean isLeftSelect = true; // 默认选中左侧tab
    private CustomViewPager vpPhoto;
    private MyGridView gvMenus;
    private SwipeRefreshLayout swipeRefresh;
    // 图片加载配置项
    private DisplayImageOptions ad_options;
    private DisplayImageOptions options;
    /**
     * Maps a menu name to the icon URL the server uses by default. MenuAdapter skips the network
     * load when a returned icon link equals this entry.
     */
    private HashMap<String, String> serverMenuIcon;
    private List<Banner> banners;
    private LinearLayout llImages;
    private ImageView ivPhotoNone;
    private ImageLoader mLoader;
    private Context mContext;
    /**
     * Rebuilt with one slot per banner on each non-empty analyseBanner; instantiateItem reads the
     * slot matching the banner index.
     */
    private ImageView[] imageViews;
    /**
     * Dot views whose list index matches the banner index; drawPoint highlights one of them.
     */
    private ArrayList<ImageView> pointViews;
    /**
     * Screen width in pixels; ad_h_Value is this divided by 2.2 and truncated, e.g. 1080 gives
     * 490.
     */
    private int ad_w_Value;
    private int ad_h_Value;
    private MyHandler mHandler;
    private ViewPagerManager vpManager;
    private boolean isBackground;// 当前activity是否在后台
    /**
     * Stays true until the first non-empty banner list is shown, which keeps onResume from
     * advancing an empty pager.
     */
    private boolean isFirstShow;
    private PhotoAdapter photoAdapter;
    private MenuAdapter mGvAdapter;
    private List<FindMenu> menuDatas;
    private int[] localMenuIcon;
    private OnTabChanged onTabChangedListener;
    /**
     * False by default, so tab clicks only show a toast until the host enables switching.
     */
    private boolean canTabChange;

    public FindFragmentHeader(Context context) {
        this(context, null);
    }

    public FindFragmentHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindFragmentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Returns "1" while the left tab is selected and "0" for the right tab.
     */
    public String getType() {
        return isLeftSelect ? "1" : "0";
    }

    public void setSwipeRefresh(SwipeRefreshLayout swipeRefresh) {
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Drops the refresh layout reference so that touches on the pager no longer toggle it after
     * detach. The host must set it again if the header is reattached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        swipeRefresh = null;
    }

    /**
     * The order matters: initData creates menuDatas and localMenuIcon, which analyseMenu in
     * initView reads, and bindEvent uses the views that initView finds.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initData();
        initView();
        bindEvent();
    }

    private void bindEvent() {
        gvMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check guards against menuDatas having been swapped by setData;
                // entries with an empty link do nothing when clicked.
                if (position >= 0 && position < menuDatas.size()) {
                    if (!TextUtils.isEmpty(menuDatas.get(position).getNavLink())) {// Url不为空
                        jumpMenuDetail(menuDatas.get(position).getNavLink());
                    }
                }
            }
        });
        tvInformation.setSelected(true);
        tvInformation.setOnClickListener(this);
        tvNews.setOnClickListener(this);
    }

    /**
     * Shared by grid items and banner pages: it opens NewWebActivity with the link in the "url"
     * extra.
     */
    private void jumpMenuDetail(String toLink) {
        Intent in = new Intent(mContext, NewWebActivity.class);
        in.putExtra("url", toLink);
        mContext.startActivity(in);
    }

    private void initData() {
        // Example: a 720 px wide screen gives a banner height of (int)(720 / 2.2) = 327.
        ad_w_Value = DeviceUtils.getInstance().getScreenWidth(mContext);// 获取设备宽
        // 默认2.2:1
        ad_h_Value = (int) (ad_w_Value / 2.2);
        mLoader = ImageLoader.getInstance();
        // viewpager上面的图片加载配置
        ad_options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_notfound) // url为空时的默认图
                .showImageOnLoading(R.drawable.bg_notfound) // 加载之中得到的默认图
                .showImageOnFail(R.drawable.bg_notfound) // 加载失败时的默认图
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true) // 启用硬盘缓存
                .cacheInMemory(true)// 启用内存缓存
                .imageScaleType(ImageScaleType.EXACTLY) // 缩放设置
                .bitmapConfig(Bitmap.Config.RGB_565) // 降低内存消耗
                .displayer(new FadeInBitmapDisplayer(100)) // 设置渐显时间
                .build();
        // 菜单图标加载配置
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true) // 启用硬盘缓存
                .cacheInMemory(true)// 启用内存缓存
                .imageScaleType(ImageScaleType.EXACTLY) // 缩放设置
                .bitmapConfig(Bitmap.Config.RGB_565) // 降低内存消耗
                .displayer(new FadeInBitmapDisplayer(100)) // 设置渐显时间
                .build();
        // The handler keeps only a weak reference to this header; see MyHandler.
        mHandler = new MyHandler(this);
        isFirstShow = true;
        isBackground = false;
        // The pager manager sets page transition durations: 700 for idle autoplay and 250 after a
        // finger is lifted.
        vpManager = ViewPagerManager.newInstance(mContext);

        // 本地图片
        localMenuIcon = new int[]{R.drawable.icon_direct_seeding, R.drawable.icon_music, R
                .drawable.icon_game, R.drawable.icon_taqu, R.drawable.icon_shopping, R.drawable
                .icon_total};
        // 菜单名对应的服务端默认图标
        serverMenuIcon = new HashMap<>();
        // These defaults are keyed by the same Chinese names used for the local menu entries, so
        // the lookup in getView matches by name.
        serverMenuIcon.put("直播", "http://203.0.113.8:9890//upload/201611/25/201611251011100732" +
                ".png");
        serverMenuIcon.put("音乐", "http://203.0.113.8:9890///upload/201611/25/201611251011166047" +
                ".png");
        serverMenuIcon.put("游戏", "http://203.0.113.8:9890/upload/201611/25/201611251011224330" +
                ".png");
        serverMenuIcon.put("他趣", "http://203.0.113.8:9890/upload/201611/25/201611251011369647" +
                ".png");
        serverMenuIcon.put("商城", "http://203.0.113.8:9890/upload/201611/25/201611251011434024" +
                ".png");
        serverMenuIcon.put("全部", "http://203.0.113.8:9890/upload/201611/25/201611251011481682" +
                ".png");
        // 本地显示的菜单
        String[] local_menu_name = new String[]{"直播", "音乐", "游戏", "他趣", "商城", "全部"};
        menuDatas = new ArrayList<>();
        // Builds six placeholder menus from the local icons and names so the grid has content
        // before server data arrives; both arrays hold exactly six entries.
        for (int i = 0; i < 6; i++) {
            FindMenu menu = new FindMenu(localMenuIcon[i]);
            menu.setNavName(local_menu_name[i]);
            menuDatas.add(menu);
        }
    }

    private void initView() {
        rlAd = (RelativeLayout) findViewById(R.id.rl_ad);
        llImages = (LinearLayout) findViewById(R.id.ll_images);
        ivPhotoNone = (ImageView) findViewById(R.id.iv_banner_none);
        vpPhoto = (CustomViewPager) findViewById(R.id.vp_photo);
        gvMenus = (MyGridView) findViewById(R.id.gv_menus);
        tvInformation = (TextView) findViewById(R.id.tv_information);
        tvNews = (TextView) findViewById(R.id.tv_news);

        // The banner pager height is set to the computed ratio height so that its width and height
        // follow 2.2:1.
        ViewGroup.LayoutParams params = vpPhoto.getLayoutParams();
        params.height = ad_h_Value;
        vpPhoto.setLayoutParams(params);
        tvInformation.setSelected(true);
        isLeftSelect = true;

        // The placeholder image fills the same banner box until the first non-empty banner list
        // hides it.
        ViewGroup.LayoutParams params2 = ivPhotoNone.getLayoutParams();
        params2.width = ad_w_Value;
        params2.height = ad_h_Value;
        ivPhotoNone.setLayoutParams(params2);
        ivPhotoNone.setImageResource(R.drawable.bg_notfound);
        ivPhotoNone.setVisibility(VISIBLE);

        // Binds the six local placeholder menus, which creates the grid adapter the first time.
        analyseMenu(menuDatas);
    }

    @Override
    public void onClick(View v) {
        // While data is loading, clicks on either tab only show a toast and the selection is left
        // unchanged.
        if (!canTabChange) {
            ToastUtil.getInstance().makeText(mContext, "请等待数据加载完毕后切换标签");
            return;
        }
        int vId = v.getId();
        switch (vId) {
            case R.id.tv_information:
                // Clicking the tab that is already selected does nothing, so the listener only
                // fires on a real change, after the selection state is updated.
                if (!isLeftSelect) {
                    isLeftSelect = true;
                    tvInformation.setSelected(true);
                    tvNews.setSelected(false);
                    if (onTabChangedListener != null) {
                        onTabChangedListener.onLeftPressed();
                    }
                }
                break;
            case R.id.tv_news:
                if (isLeftSelect) {
                    isLeftSelect = false;
                    tvInformation.setSelected(false);
                    tvNews.setSelected(true);
                    if (onTabChangedListener != null) {
                        onTabChangedListener.onRightPressed();
                    }
                }
                break;
        }
    }

    /**
     * Removes every pending message on the handler, which cancels any scheduled auto-advance.
     */
    private void vpStop() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Schedules one message (what = 0) after 2000 ms, and MyHandler then calls vpPlayNext.
     * Autoplay keeps going because the page change ends in SCROLL_STATE_IDLE, which calls vpPlay
     * again.
     */
    private void vpPlay() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * Moves to the next position rather than wrapping; with more than one banner the adapter count
     * is Integer.MAX_VALUE, and instantiateItem maps positions back with a modulo.
     */
    private void vpPlayNext() {
        if (mHandler != null && vpPhoto != null) {
            vpPhoto.setCurrentItem(vpPhoto.getCurrentItem() + 1);
        }
    }

    /**
     * Banners are applied before menus. ads may be null or empty, which hides the banner area, but
     * menuList must be non-null because analyseMenu calls size() on it.
     */
    public void setData(List<Banner> ads, List<FindMenu> menuList) {
        analyseBanner(ads);
        analyseMenu(menuList);
    }

    /**
     * Called before the dots are rebuilt so that old dot views and old auto-advance messages do
     * not pile up.
     */
    private void clearFormerStatus() {
        llImages.removeAllViews();
        vpStop();// 移除所有消息

    }

    /**
     * 解析ad的数据
     */
    private void analyseBanner(List<Banner> ads) {
        // PhotoAdapter reads this outer field, not its own list, so the field must be updated
        // before the adapter is created or notified.
        banners = ads;
        // On a null or empty list the method returns early, leaving the old dots, pending messages
        // and placeholder visibility as they were.
        if (banners == null || banners.size() == 0) {// 为空时候隐藏banner区域
            rlAd.setVisibility(GONE);
            return;
        } else {
            rlAd.setVisibility(VISIBLE);
        }
        imageViews = new ImageView[banners.size()];
        // Only the first non-empty call creates the adapter and attaches the page and touch
        // listeners; later calls only swap data, so the listeners are never added twice.
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(banners);
            vpPhoto.setAdapter(photoAdapter);
            vpPhoto.setCurrentItem(0);
            vpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int
                        positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the virtual position to a dot, e.g. 3 banners and position 7 give dot
                    // 1; it reads banners at callback time, so it follows later data.
                    drawPoint(position % banners.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Dragging cancels autoplay. Returning to idle restarts it and sets the 700 ms
                    // transition for automatic moves.
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            vpPlay();
                            vpManager.setViewPagerTransformDuration(vpPhoto, 700);
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            vpStop();
                            break;
                    }
                }
            });
            // While a finger moves on the pager, swipe refresh is disabled so that horizontal
            // drags do not start a pull-to-refresh; up or cancel turns it back on. It returns
            // false so the pager still receives every event.
            vpPhoto.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (swipeRefresh != null) {
                                swipeRefresh.setEnabled(true);
                            }
                            vpManager.setViewPagerTransformDuration(vpPhoto, 250);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (swipeRefresh != null) {
                                // 下拉刷新处理
                                swipeRefresh.setEnabled(false);
                            }
                            break;
                    }
                    return false;
                }
            });
            vpManager.setViewPagerTransformDuration(vpPhoto, 700);
        } else {
            photoAdapter.setBannerDatas(banners);
        }
        // The placeholder is hidden and old dots and messages are cleared before autoplay is
        // scheduled, and autoplay only starts if the host is not paused.
        ivPhotoNone.setVisibility(GONE);
        clearFormerStatus();
        if (!isBackground) {
            vpPlay();
        }
        // One dot per banner, rebuilt on every call; the shown page's dot starts highlighted.
        initPoint();
        // The current item can be far past the banner count, so a modulo picks the dot; after a
        // data change the dot follows the position that remains, not position 0.
        drawPoint(vpPhoto.getCurrentItem() % banners.size());
        // From now on onResume may advance the pager.
        isFirstShow = false;
    }

    /**
     * 解析菜单数据
     */
    private void analyseMenu(List<FindMenu> menuList) {
        // The list is shared with MenuAdapter rather than copied. Only the first six items get a
        // local icon; e.g. with 8 items, items 6 and 7 keep the local image they already had.
        menuDatas = menuList;
        // 此处用本地图标覆盖服务端返回的图标
        for (int i = 0; i < menuDatas.size() && i < localMenuIcon.length; i++) {
            FindMenu menu = menuDatas.get(i);
            menu.setLocalImg(localMenuIcon[i]);
        }
        if (mGvAdapter != null) {
            mGvAdapter.setMenus(menuDatas);
        } else {
            mGvAdapter = new MenuAdapter(menuDatas);
            gvMenus.setAdapter(mGvAdapter);
        }
    }

    // viewpager 加点
    private void initPoint() {
        // A new list is created on each call; analyseBanner runs clearFormerStatus first, so
        // llImages holds only these dots.
        pointViews = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.drawable.find_status_point_grey);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                            .WRAP_CONTENT));
            // Margins and size are raw pixels, not dp, so the dots look smaller on denser screens.
            layout.leftMargin = 6;
            layout.rightMargin = 6;
            layout.topMargin = 10;
            layout.bottomMargin = 10;
            layout.width = 20;
            layout.height = 20;
            llImages.addView(imageView, layout);
            pointViews.add(imageView);
        }
    }

    /**
     * Highlights the dot at index and makes all others grey. An index outside the range leaves
     * every dot grey, and before the first banners nothing happens.
     */
    public void drawPoint(int index) {
        if (pointViews != null) {
            for (int i = 0; i < pointViews.size(); i++) {
                if (index == i) {
                    pointViews.get(i).setBackgroundResource(R.drawable.find_status_point_black);
                } else {
                    pointViews.get(i).setBackgroundResource(R.drawable.find_status_point_grey);
                }
            }
        }
    }

    /**
     * Advances one page right away instead of waiting 2000 ms. The page change then reaches idle,
     * which schedules the next tick.
     */
    public void onResume() {
        isBackground = false;
        if (!isFirstShow && rlAd.getVisibility() == VISIBLE) {
            vpPlayNext();// 切到下一页
        }
    }

    /**
     * Cancels pending advances and sets the flag so that data arriving while paused does not start
     * autoplay.
     */
    public void onPause() {
        vpStop();
        isBackground = true;
    }

    public void setCanTabChange(boolean canTabChange) {
        this.canTabChange = canTabChange;
    }

    public void setOnTabChangedListener(OnTabChanged onTabChangedListener) {
        this.onTabChangedListener = onTabChangedListener;
    }

    /**
     * Static, with a weak reference, so a pending delayed message does not keep the header alive;
     * if the header is already collected the message is dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<FindFragmentHeader> fragment;

        MyHandler(FindFragmentHeader findHeader) {
            fragment = new WeakReference<>(findHeader);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FindFragmentHeader findHeader = fragment.get();
            if (findHeader == null) return;
            switch (msg.what) {
                case 0:
                    findHeader.vpPlayNext();
                    break;
            }
        }
    }

    /**
     * Pages are built from the outer banners field; the list passed in is stored but not read by
     * count or instantiateItem.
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
            // With two or more banners the count is Integer.MAX_VALUE, so the pager can keep
            // moving forward forever; with one banner the count is 1 and there is nowhere to
            // scroll.
            return banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // New banners replace the pages already made.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps the virtual position onto a banner, e.g. position 5 with 3 banners shows
            // banner 2.
            int index = position % banners.size();
            Banner ad = banners.get(index);
            ImageView photoView = imageViews[index];
            final String link = ad.getLink();
            // When the slot is empty a new center-cropped view is created and its image is loaded
            // with the banner options, which show bg_notfound while loading, on failure and for an
            // empty URL.
            if (photoView == null) {
                photoView = new ImageView(mContext);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mLoader.displayImage(ad.getImgUrl(), photoView, ad_options);
            }
            // The click listener is set each time with this banner's link, so tapping opens the
            // right page; an empty link does nothing.
            photoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(link)) {
                        jumpMenuDetail(link);
                    }
                }
            });
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view; the container holds only pages near the current one.
            container.removeView((View) object);
        }
    }

    /**
     * Grid adapter over the list shared with menuDatas; setMenus swaps the list and redraws the
     * grid.
     */
    private class MenuAdapter extends BaseAdapter {
        List<FindMenu> menus;

        public MenuAdapter() {
            menus = new ArrayList<>();
        }

        public MenuAdapter(List<FindMenu> menus) {
            this.menus = menus;
        }

        public void setMenus(List<FindMenu> menus) {
            this.menus = menus;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public FindMenu getItem(int position) {
            return menus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are reused through a ViewHolder stored in the tag, so every field below must
            // be reset for each position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gv_room, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_img);
                holder.icon_name = (TextView) convertView.findViewById(R.id.item_name);
                holder.bottom_divider = (TextView) convertView.findViewById(R.id
                        .tv_bottom_divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final FindMenu item = getItem(position);
            holder.icon_name.setText(item.getNavName());
            final ImageView icon = holder.icon;
            // The local icon is set first so that a reused view never shows the previous item's
            // image while a network icon loads or is skipped.
            icon.setImageResource(item.getLocalImg());
            // A network icon is loaded only when a link exists and differs from the server default
            // for this menu name; otherwise the local icon stays.
            final String iconLink = item.getIconLink();
            // 服务端图标与默认图标不同时才加载网络图标
            if (!TextUtils.isEmpty(iconLink) && !iconLink.equals(serverMenuIcon.get(item
                    .getNavName()))) {
                // Start, failure and cancel all put the local icon back. On completion the library
                // has already displayed the downloaded bitmap, so nothing else is done.
                mLoader.displayImage(iconLink, holder.icon, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        icon.setImageResource(item.getLocalImg());
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        icon.setImageResource(item.getLocalImg());
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        icon.setImageResource(item.getLocalImg());
                    }
                });
            }

            // Only the first three positions show the bottom divider; all others hide it, which
            // also clears the state left by reuse.
            if (position >= 0 && position <= 2) {
                holder.bottom_divider.setVisibility(VISIBLE);
            } else {
                holder.bottom_divider.setVisibility(GONE);
            }
            return convertView;
        }


        private class ViewHolder {
            ImageView icon;
            TextView icon_name;
            TextView bottom_divider;
        }
    }

    /**
     * Called only when the selected tab actually changes, and only after tab switching has been
     * enabled.
     */
    public interface OnTabChanged {
        void onLeftPressed();

        void onRightPressed();
    }
}
