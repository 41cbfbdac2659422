/*
 * Applies page transition effects and a custom scroll duration to ViewPager instances. Each
 * transformer is created lazily on first request and then reused, so repeated calls on one manager
 * hand the same object to every pager. The duration setter uses reflection to swap the pager's
 * private scroller for a FixedSpeedScroller, which the manager also creates once and keeps. Every
 * pager passed to the same manager therefore shares that scroller and its current duration.
 */
package simi.android.microsixcall.widget.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;

import java.lang.reflect.Field;

import simi.android.microsixcall.widget.viewPager.pageTransformer.AccordionTransformer;
import simi.android.microsixcall.widget.viewPager.pageTransformer.DepthPageTransformer;
import simi.android.microsixcall.widget.viewPager.pageTransformer.FlipHorizontalTransformer;
import simi.android.microsixcall.widget.viewPager.pageTransformer.RotateDownTransformer;
import simi.android.microsixcall.widget.viewPager.pageTransformer.ZoomOutSlideTransformer;

/**
 * description：Viewpager操作管理工具
 */

public class ViewPagerManager {
    /**
     * Reflective handle to ViewPager's private mScroller field, looked up on the first duration
     * call and reused afterwards.
     */
    private Field mField;
    private FixedSpeedScroller mScroller;
    private ZoomOutSlideTransformer zoomOutSlideTransformer;
    private DepthPageTransformer depthPageTransformer;
    private FlipHorizontalTransformer flipHorizontalTransformer;
    private AccordionTransformer accordionTransformer;
    private RotateDownTransformer rotateDownTransformer;
    private Context context;

    /**
     * newInstance builds a fresh manager each call, so cached transformers and the scroller are
     * per instance.
     */
    private ViewPagerManager(Context appContext) {
        context = appContext;
    }

    public static ViewPagerManager newInstance(Context context) {
        return new ViewPagerManager(context);
    }

    public static void destroy() {

    }
    /**
     * The boolean goes straight to ViewPager's drawing order flag; the same cached transformer is
     * given to any pager passed in.
     */
    public void  setZoomOutSlideTransformer(ViewPager vp , boolean reverseDrawingOrder){
        if (zoomOutSlideTransformer == null) {
            zoomOutSlideTransformer = new ZoomOutSlideTransformer();
        }
        vp.setPageTransformer(reverseDrawingOrder, zoomOutSlideTransformer);
    }
    public void setDepthPageTransformer(ViewPager vp , boolean reverseDrawingOrder){
        if (depthPageTransformer == null) {
            depthPageTransformer = new DepthPageTransformer();
        }
        vp.setPageTransformer(reverseDrawingOrder, depthPageTransformer);
    }
    public void setFlipHorizontalTransformer(ViewPager vp , boolean reverseDrawingOrder){
        if (flipHorizontalTransformer == null) {
            flipHorizontalTransformer = new FlipHorizontalTransformer();
        }
        vp.setPageTransformer(reverseDrawingOrder, flipHorizontalTransformer);
    }
    public void setAccordionTransformer(ViewPager vp , boolean reverseDrawingOrder){
        if (accordionTransformer == null) {
            accordionTransformer = new AccordionTransformer();
        }
        vp.setPageTransformer(reverseDrawingOrder, accordionTransformer);
    }
    public void setRotateDownTransformer(ViewPager vp , boolean reverseDrawingOrder){
        if (rotateDownTransformer == null) {
            rotateDownTransformer = new RotateDownTransformer();
        }
        vp.setPageTransformer(reverseDrawingOrder, rotateDownTransformer);
    }

    /**
     * 设置ViewPager切换速率
     */
    public void setViewPagerTransformDuration(ViewPager vp ,int time) {

        try {
            if (mField == null) {
                // Looks the field up by name. If the field is absent, the exception lands in the
                // catch below and the pager keeps its own scroller.
                mField = ViewPager.class.getDeclaredField("mScroller");
                mField.setAccessible(true);
            }

            if (mScroller == null) {
                // Built once with an AccelerateInterpolator and the stored context; later calls
                // only adjust its duration.
                mScroller = new FixedSpeedScroller(context,
                        new AccelerateInterpolator());
            }

            // The duration changes only when time differs from it; vp always gets the scroller.
            if (time != mScroller.getmDuration()) {
                mScroller.setmDuration(time);
            }
            // Replaces the pager's scroller, so its later page scrolls run through this shared
            // instance.
            mField.set(vp, mScroller);


        } catch (Exception e) {
            // Reflection and construction failures are only printed. The method returns normally,
            // and a failure before the set call leaves the pager unchanged.
            e.printStackTrace();
        }

    }
}
