/*
 * Shrinks pages toward 85% and fades them toward half opacity as they move away from the centre.
 */
package simi.android.microsixcall.widget.viewPager.pageTransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * description： ZoomOutSlide: the pages shrink and fade while they slide.
 */

public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages outside -1 to 1 keep whatever scale and alpha they last had.
        if (position >= -1 && position <= 1) {
            float scale = Math.max(0.85f, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Maps scale 0.85 to 1 onto alpha 0.5 to 1: position 0.1 gives scale 0.9 and alpha
            // about 0.67.
            page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
        }
    }
}
