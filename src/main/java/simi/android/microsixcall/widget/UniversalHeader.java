/*
 * A reusable title bar view. It inflates a header layout into itself and reads XML attributes that
 * say which parts to show and what text or images go in them. setUI then applies those settings,
 * and bindEvent wires the two-item center toggle. After construction, callers reshape the header
 * through public setters. These switch the left, right and center children between shown and
 * hidden, and most of them also force the whole header visible. Callbacks are kept in fields and
 * attached as click, long-click or touch listeners on child views. In the layout editor all work
 * after the super call is skipped, so every child field stays null there.
 */
package simi.android.microsixcall.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.application.App;

/**
 * Left, right and center slots are shown or hidden independently, but within each slot some
 * children exclude each other; for example, a left image hides the back image.
 */
public class UniversalHeader extends RelativeLayout {

    /**
     * Filled from the rightDrawable and leftDrawable attributes; when non-null, setUI forces the
     * matching side visible even if its show flag was false.
     */
    Drawable rightDrawable;
    Drawable leftDrawable;
    Drawable cReftDrawable;
    Drawable cLeftDrawable;

    /**
     * Used by setTitle(int) to resolve string resources; assigned only outside edit mode.
     */
    Context mContext;
    /**
     * 获取头部对象,获取后通过头部的对象调用自定义方法
     */
    View rootView;
    /**
     * header全体框
     */
    RelativeLayout rlAll;
    /**
     * 头部左侧LinearLayout|头部中心文本框|头部右侧LinearLayout
     */
    LinearLayout llLeft, llRight, llTwoItem;
    /**
     * header左边Text|header右边Text'|header中心Text
     */
    TextView tvLeft, tvRight, tvTitle;
    /**
     * header中心两项Text
     */
    public TextView tvTwoLeft, tvTwoRight;
    /**
     * header左边|右边Img
     */
    ImageView ivLeft, ivRight, ivBack;

    /**
     * These flags start from XML attributes and setUI may turn them on. Later public setters
     * change visibility directly without updating them, so after setup they no longer describe
     * what is on screen. setRightImg(Drawable) is the only method after setUI that reads one of
     * them.
     */
    boolean isShowHeader;
    boolean isShowLeftItems;
    boolean isShowRightItems;
    boolean isShowRightItemsBoth;
    boolean isShowTitle;
    boolean isShowCenterTwoItem;
    /**
     * True while the left center item is the selected one; bindEvent sets it true, and only the
     * center item clicks flip it.
     */
    boolean isCenterLeftSelect;
    String title;
    String rightName;

    /**
     * Listener fields stay null until their setter is called; the center and right-item click
     * handlers check for null before calling.
     */
    CenterPressed mCenterPressed;

    LeftPressed mLeftPressed;
    RightPressed mRightListener;
    RightLongPressed mRightLongListener;
    RightItemPressed mRightItemListener;
    DoubleClicked mDoubleClicked;

    public UniversalHeader(Context context) {

        // Delegates with null attributes, so every attribute takes its default from init.
        this(context, null);
    }

    public UniversalHeader(Context context, AttributeSet attrs) {

        // A defStyleAttr of 0 means no default style attribute from the theme is applied.
        this(context, attrs, 0);
    }

    public UniversalHeader(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // The layout is inflated only after the RelativeLayout is constructed, because inflation
        // attaches children to this view.
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // Skipped in the layout editor, so previews show an empty header and no child views are
        // looked up.
        if (!isInEditMode()) {
            this.mContext = context;
            //	/	一、获取header对象；		/	/layout/inflater
            rootView = LayoutInflater.from(context).inflate(R.layout.view_header, this);

            //	/	二、初始化所有的控件对象；	findViewById
            {
                //	header全体框；
                rlAll = (RelativeLayout) rootView.findViewById(R.id.rl_all_);

                llLeft = (LinearLayout) rootView.findViewById(R.id.ll_left);
                ivLeft = (ImageView) rootView.findViewById(R.id.iv_left);
                ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
                tvLeft = (TextView) rootView.findViewById(R.id.tv_left);

                tvTitle = (TextView) rootView.findViewById(R.id.tv_title);

                llRight = (LinearLayout) rootView.findViewById(R.id.ll_right);

                llTwoItem = (LinearLayout) rootView.findViewById(R.id.ll_two_item);
                tvTwoLeft = (TextView) rootView.findViewById(R.id.tv_call_);
                tvTwoRight = (TextView) rootView.findViewById(R.id.tv_address);

                tvRight = (TextView) rootView.findViewById(R.id.tv_right);
                ivRight = (ImageView) rootView.findViewById(R.id.iv_right);

            }

            //	三、获取属性值；
            {
                // Attributes are resolved against the theme, with no default style resource; null
                // attrs yields all defaults.
                TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UniversalHeader, defStyleAttr, 0);

                // Defaults: the header and left side are shown; the title, the center pair and the
                // right side are hidden unless content forces them on.
                isShowHeader = ta.getBoolean(R.styleable.UniversalHeader_isShowHeader, true);
                isShowLeftItems = ta.getBoolean(R.styleable.UniversalHeader_isShowLeftItems, true);
                /* 头部选择按钮设置：单按钮、双按钮可选 */
                isShowTitle = ta.getBoolean(R.styleable.UniversalHeader_isShowTitle, false);
                isShowCenterTwoItem = ta.getBoolean(R.styleable.UniversalHeader_isShowCenterTwoItem, false);
                isShowRightItems = ta.getBoolean(R.styleable.UniversalHeader_isShowRightItems, false);
                isShowRightItemsBoth = ta.getBoolean(R.styleable.UniversalHeader_isShowRightItemsBoth, false);
                title = ta.getString(R.styleable.UniversalHeader_headerTitle);
                rightName = ta.getString(R.styleable.UniversalHeader_rightName);

                rightDrawable = ta.getDrawable(R.styleable.UniversalHeader_rightDrawable);
                leftDrawable = ta.getDrawable(R.styleable.UniversalHeader_leftDrawable);

                // The TypedArray must be recycled after use; every value needed later has already
                // been copied into fields.
                ta.recycle();
            }
            //	四、设置界面；
            setUI(context);

            //	五、绑定事件；
            bindEvent();
        }
    }

    /**
     * 事件绑定
     */
    private void bindEvent() {

        //	双按钮事件
        isCenterLeftSelect = true;
        // The left center item starts selected to match isCenterLeftSelect set just above.
        tvTwoLeft.setSelected(true);
        tvTwoLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a CenterPressed listener, clicks change nothing, not even the selected
                // state.
                if (null != mCenterPressed) {
                    // A click on the already selected item does nothing. The callback runs before
                    // the flag flips, so a listener that calls isTwoItemLeftSelect still sees
                    // false here.
                    if (!isCenterLeftSelect) {
                        mCenterPressed.onCenterLeftPressed();
                        isCenterLeftSelect = true;
                        tvTwoLeft.setSelected(isCenterLeftSelect);
                        tvTwoRight.setSelected(!isCenterLeftSelect);
                    }
                }
            }
        });
        tvTwoRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCenterPressed) {
                    // Mirror of the left handler: switching from left to right fires
                    // onCenterRightPressed, then marks right selected.
                    if (isCenterLeftSelect) {
                        mCenterPressed.onCenterRightPressed();
                        isCenterLeftSelect = false;
                        tvTwoLeft.setSelected(isCenterLeftSelect);
                        tvTwoRight.setSelected(!isCenterLeftSelect);
                    }
                }
            }
        });


    }

    /**
     * 设置界面
     */
    private void setUI(final Context context) {
        //	界面设置；
        //	一、设置header;
        if (isShowHeader) {
            // rootView is this view, so this controls the whole header.
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }

        //	二、设置左侧
        //	Left Drawable
        if (null != leftDrawable) {
            // A left drawable overrides a false isShowLeftItems attribute.
            isShowLeftItems = true;
            setLeftImg(leftDrawable);
        }
        if (isShowLeftItems) {
            llLeft.setVisibility(View.VISIBLE);
        } else {
            llLeft.setVisibility(View.GONE);
        }

        //	三、设置右侧
        //	right Drawable
        if (null != rightDrawable) {
            // When both rightDrawable and rightName are set, the image is applied first and
            // setRightName then hides ivRight, so the text wins.
            isShowRightItems = true;
            setRightImg(rightDrawable);
        }
        if (!TextUtils.isEmpty(rightName)) {
            isShowRightItems = true;
            setRightName(rightName);
        }
        // Either flag alone is enough to show the right container; the both flag alone shows it
        // without setting any text or image.
        if (isShowRightItems || isShowRightItemsBoth) {
            llRight.setVisibility(View.VISIBLE);
        } else {
            llRight.setVisibility(View.GONE);
        }

        //	四、设置title
        if (!TextUtils.isEmpty(title)) {
            // A non-empty headerTitle forces the title visible even if isShowTitle was false.
            tvTitle.setText(title);
            isShowTitle = true;
        }
        if (isShowTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        //	双按钮帮顶
        if (isShowCenterTwoItem) {
            // Center pair visibility does not depend on the title, so with both attributes true
            // the title and the pair are shown together.
            llTwoItem.setVisibility(View.VISIBLE);
        } else {
            llTwoItem.setVisibility(View.GONE);
        }

        //	五、默认给左侧绑定一个关闭操作
        llLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header may sit in a theme wrapper around the screen, as in a dialog.
                Context base = context;
                // Unwraps ContextWrapper layers until an Activity turns up or the context is not a
                // wrapper; with no Activity found, the click does nothing.
                while (!(base instanceof Activity) && base instanceof ContextWrapper) {
                    base = ((ContextWrapper) base).getBaseContext();
                }
                if (base instanceof Activity) {
                    ((Activity) base).finish();
                }
            }
        });
    }

    /**
     * 设置View是否显示
     */
    private void setVisible(View mView, boolean isVisible) {
        // The null check covers edit mode, where init skipped all lookups.
        if (null != mView) {
            mView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置View是否显示
     */
    private void setVisibleIn(View mView, boolean isVisible) {
        if (null != mView) {
            mView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置header显隐
     */
    public void setHeaderVisible(boolean isHeaderVisible) {
        // Because rootView is this view, false hides the entire header, not just its contents.
        setVisible(rootView, isHeaderVisible);
    }

    /**
     * 设置header右侧显隐
     */
    public void setRightVisible(boolean isRightVisible) {
        setVisible(llRight, isRightVisible);
    }

    /**
     * 设置header左侧显隐
     */
    public void setLeftVisible(boolean isLeftVisible) {
        setVisible(llLeft, isLeftVisible);
    }

    /**
     * header双击回调
     */
    public void setDoubleClickedListener(DoubleClicked doubleClicked) {
        // The one-element array lets the anonymous listener change the last-touch time it
        // captured.
        this.mDoubleClicked = doubleClicked;
        final long[] timeSpan = {0};
        rlAll.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires when a touch event on rlAll comes less than 600 ms after the previous one;
                // the time starts at 0, so the first event compares against device uptime and does
                // not fire.
                if ((SystemClock.uptimeMillis() - timeSpan[0]) < 600) {
                    if (null != mDoubleClicked) {
                        mDoubleClicked.onDoubleClicked();
                    }
                }
                timeSpan[0] = SystemClock.uptimeMillis();
                // Returning false leaves the event unconsumed, so normal touch handling of rlAll
                // still runs.
                return false;
            }
        });
    }

    /**
     * 设置header双按钮点击事件
     */
    public void setCenterListener(CenterPressed mCenterPressed) {
        // Only stores the listener; the center pair's visibility is not changed here.
        this.mCenterPressed = mCenterPressed;
    }

    /**
     * 设置header左侧点击事件
     */
    public void setLeftListener(final LeftPressed leftPressed) {
        this.mLeftPressed = leftPressed;
        setVisible(llLeft, true);
        // Replaces the default finish-on-click listener set in setUI.
        llLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftPressed.onLeftPressed();
            }
        });
        setHeaderVisible(true);
    }

    /**
     * 设置header右侧点击事件
     */
    public void setRightListener(RightPressed rightListener) {
        this.mRightListener = rightListener;
        setVisible(llRight, true);
        // The handler reads the field at click time rather than the parameter.
        llRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRightListener.onRightPressed();
            }
        });
        setHeaderVisible(true);
    }

    /**
     * 设置header右侧长按点击事件
     */
    public void setRightLongListener(RightLongPressed rightLongListener) {
        this.mRightLongListener = rightLongListener;
        setVisible(llRight, true);
        llRight.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click is delivered after it.
                mRightLongListener.onRightLongPressed();
                return true;
            }
        });
        setHeaderVisible(true);
    }

    /**
     * 设置header右侧分别点击事件
     */
    public void setRightItemListener(RightItemPressed rightListener) {
        this.mRightItemListener = rightListener;
        // Listeners go on the children, so a click on tvRight or ivRight is handled there, not by
        // llRight's own click listener.
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mRightItemListener) {
                    mRightItemListener.onRightTextPressed();
                }
            }
        });
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mRightItemListener) {
                    mRightItemListener.onRightImgPressed();
                }
            }
        });
        // Text and image are both shown so each callback has a target.
        setShowRightItemsBoth();
        setHeaderVisible(true);
    }

    /**
     * Shows the container and both children, overriding the exclusive state that setRightImg and
     * setRightName leave, but it does not set isShowRightItemsBoth.
     */
    public void setShowRightItemsBoth() {
        setVisible(llRight, true);
        setVisible(tvRight, true);
        setVisible(ivRight, true);
    }

    /**
     * 设置头部显示双Item;
     */
    public void showCenterTwoItem() {
        // The title and the center pair are kept exclusive; each view changes only when it is in
        // the opposite state.
        if (null != tvTitle && tvTitle.getVisibility() == View.VISIBLE) {
            tvTitle.setVisibility(View.GONE);
        }
        if (null != llTwoItem && View.GONE == llTwoItem.getVisibility()) {
            llTwoItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改双item中的第一个背景颜色
     */
    public void setCenterTwoLeftBgColor(int resBgColor, int textColor) {
        // resBgColor is a drawable or color resource id, while textColor is a color value used as
        // given, not a resource id.
        tvTwoLeft.setBackgroundResource(resBgColor);
        tvTwoLeft.setTextColor(textColor);

    }

    /**
     * 设置头部title
     */
    public void setTitle(String title) {
        // Mirror of showCenterTwoItem: shows the title and hides the center pair.
        if (null != tvTitle) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        if (llTwoItem != null && llTwoItem.getVisibility() == VISIBLE) {
            this.llTwoItem.setVisibility(GONE);
        }
        setHeaderVisible(true);
    }

    /**
     * 设置头部title
     */
    public void setTitle(int title) {
        if (null != tvTitle) {
            tvTitle.setVisibility(VISIBLE);
            // The resource id is resolved through the view's own context.
            tvTitle.setText(mContext.getString(title));
        }
        if (llTwoItem != null && llTwoItem.getVisibility() == VISIBLE) {
            this.llTwoItem.setVisibility(GONE);
        }
        setHeaderVisible(true);
    }

    /**
     * 设置header左侧显示图片
     */
    public void setLeftImg(Drawable drawable) {
        // ivLeft and ivBack are exclusive. tvLeft is left as it was, so an earlier left name stays
        // next to the image.
        if (null != ivLeft) {
            if (null != llLeft && llLeft.getVisibility() != VISIBLE) {
                llLeft.setVisibility(View.VISIBLE);
            }
            if (ivBack.getVisibility() == View.VISIBLE) {
                ivBack.setVisibility(View.GONE);
            }
            ivLeft.setImageDrawable(drawable);
            ivLeft.setVisibility(View.VISIBLE);
        }
        setHeaderVisible(true);
    }

    /**
     * 设置header左侧显示图片
     */
    public void setLeftImg(int resid) {
        if (null != ivLeft) {
            if (null != llLeft && llLeft.getVisibility() != VISIBLE) {
                llLeft.setVisibility(View.VISIBLE);
            }
            if (ivBack.getVisibility() == View.VISIBLE) {
                ivBack.setVisibility(View.GONE);
            }
            ivLeft.setImageResource(resid);
            ivLeft.setVisibility(View.VISIBLE);
        }
        setHeaderVisible(true);
    }

    /**
     * 设置header左侧显示图片
     */
    public void setBackImg(int resid) {
        // Reverse of setLeftImg: shows the back image and hides ivLeft.
        if (null != ivBack) {
            if (null != llLeft && llLeft.getVisibility() != VISIBLE) {
                llLeft.setVisibility(View.VISIBLE);
            }
            if (ivLeft.getVisibility() == View.VISIBLE) {
                ivLeft.setVisibility(View.GONE);
            }
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setImageResource(resid);
        }
        setHeaderVisible(true);
    }

    /**
     * 设置header左侧显示名称
     */
    public void setLeftName(String name) {
        // The text is shown alone; both left images are hidden.
        if (null != tvLeft) {
            if (null != llLeft && llLeft.getVisibility() != VISIBLE) {
                llLeft.setVisibility(View.VISIBLE);
            }
            if (ivBack.getVisibility() == View.VISIBLE) {
                ivBack.setVisibility(View.GONE);
            }
            if (ivLeft.getVisibility() == View.VISIBLE) {
                ivLeft.setVisibility(View.GONE);
            }
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(name);
        }
        setHeaderVisible(true);
    }

    /**
     * 设置header左侧显示名称
     */
    public void setLeftName(int resId) {
        if (null != tvLeft) {
            if (null != llLeft && llLeft.getVisibility() != VISIBLE) {
                llLeft.setVisibility(View.VISIBLE);
            }
            if (ivBack.getVisibility() == View.VISIBLE) {
                ivBack.setVisibility(View.GONE);
            }
            if (ivLeft.getVisibility() == View.VISIBLE) {
                ivLeft.setVisibility(View.GONE);
            }
            tvLeft.setVisibility(View.VISIBLE);
            // Resolved through App.context() rather than mContext.
            tvLeft.setText(App.context().getString(resId));
        }
        setHeaderVisible(true);
    }

    /**
     * 设置头部左侧字体颜色
     */
    public void setLeftColor(int colorId) {
        // colorId is a color resource id resolved to a value, unlike setRightNameColor, which
        // takes the value itself.
        tvLeft.setTextColor(App.context().getResources().getColor(colorId));
    }

    /**
     * 设置头部右侧字体颜色
     */
    public void setRightColor(int colorId) {
        tvRight.setTextColor(App.context().getResources().getColor(colorId));
    }

    /**
     * 设置头部右侧显示图片
     */
    public void setRightImg(int resid) {
        // On the right, an image set by resource hides any visible text.
        if (null != ivRight) {
            if (null != llRight && llRight.getVisibility() != VISIBLE) {
                llRight.setVisibility(View.VISIBLE);
            }
            if (tvRight.getVisibility() == View.VISIBLE) {
                tvRight.setVisibility(View.GONE);
            }
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(resid);
        }
        setHeaderVisible(true);
    }

    /**
     * 设置头部右侧显示图片
     */
    public void setRightImg(Drawable drawable) {
        if (null != ivRight) {
            if (null != llRight && llRight.getVisibility() != VISIBLE) {
                llRight.setVisibility(View.VISIBLE);
            }
            // Text next to the image survives only when the isShowRightItemsBoth attribute was
            // true; setShowRightItemsBoth does not set that flag, so it does not count here.
            if (tvRight.getVisibility() == View.VISIBLE) {
                if (isShowRightItemsBoth) {
                    tvRight.setVisibility(View.VISIBLE);
                } else {
                    tvRight.setVisibility(View.GONE);
                }
            }
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageDrawable(drawable);
        }
        setHeaderVisible(true);
    }

    /**
     * 设置header右侧显示名称
     */
    public void setRightName(String name) {
        // A right name hides the right image, the reverse of setRightImg.
        if (null != tvRight) {
            if (null != llRight && llRight.getVisibility() != VISIBLE) {
                llRight.setVisibility(View.VISIBLE);
            }
            if (ivRight.getVisibility() == View.VISIBLE) {
                ivRight.setVisibility(View.GONE);
            }
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(name);
        }
        setHeaderVisible(true);
    }

    /**
     * 设置header右侧显示名称
     */
    public void setRightName(int resId) {
        if (null != tvRight) {
            if (null != llRight && llRight.getVisibility() != VISIBLE) {
                llRight.setVisibility(View.VISIBLE);
            }
            if (ivRight.getVisibility() == View.VISIBLE) {
                ivRight.setVisibility(View.GONE);
            }
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(App.context().getString(resId));
        }
        setHeaderVisible(true);
    }

    /**
     * 设置header右侧显示名称
     */
    public void setRightNameBoth(String name) {
        // Unlike setRightName, ivRight is left as it is, so text and image can show together.
        if (null != tvRight) {
            if (null != llRight && llRight.getVisibility() != VISIBLE) {
                llRight.setVisibility(View.VISIBLE);
            }
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(name);
        }
        setHeaderVisible(true);
    }

    /**
     * 设置header右侧显示名称的颜色
     */
    public void setRightNameColor(int colorInt) {
        // colorInt is used as a color value directly.
        if (null != tvRight) {
            tvRight.setTextColor(colorInt);
        }
        setHeaderVisible(true);
    }

    /**
     * 是否是第一个Item选中状态
     */
    public boolean isTwoItemLeftSelect() {
        // True until the right center item is picked through a click with a CenterPressed listener
        // set.
        return isCenterLeftSelect;
    }

    /**
     * 获取tvTitle对象
     */
    public TextView getTvTitle() {
        // Null in edit mode, since init skips the lookups there.
        return tvTitle;
    }

    /**
     * 头部双击之双击事件
     */
    public interface DoubleClicked {
        /**
         * Called when touch events on the header come within 600 ms of each other.
         */
        void onDoubleClicked();
    }

    /**
     * 头部双按钮事件回调
     */
    public interface CenterPressed {
        /**
         * Fired only when switching from right to left, before the selection changes.
         */
        void onCenterLeftPressed();

        /**
         * Fired only when switching from left to right, before the selection changes.
         */
        void onCenterRightPressed();
    }

    /**
     * 头部左侧事件回调
     */
    public interface LeftPressed {
        /**
         * Replaces the default action of finishing the enclosing Activity.
         */
        void onLeftPressed();
    }

    /**
     * 头部右侧事件回调
     */
    public interface RightPressed {
        void onRightPressed();
    }

    /**
     * 头部右侧长按点击事件回调
     */
    public interface RightLongPressed {
        /**
         * Fired on a long press of the whole right container.
         */
        void onRightLongPressed();
    }

    /**
     * 头部右侧分别点击事件回调
     */
    public interface RightItemPressed {
        /**
         * Fired on a click of the right text view itself.
         */
        void onRightTextPressed();

        /**
         * Fired on a click of the right image view itself.
         */
        void onRightImgPressed();
    }
}
