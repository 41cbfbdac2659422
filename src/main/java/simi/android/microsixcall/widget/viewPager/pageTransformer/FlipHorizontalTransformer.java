/*
 * Flips pages around their vertical centre line while a ViewPager swipes.
 */
package simi.android.microsixcall.widget.viewPager.pageTransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * description： FlipHorizontal
 */

public class FlipHorizontalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        final float width = page.getWidth();
        final float rotationY = 180 * position;
        // Position 0.5 gives 90 degrees and the page stays visible; 0.6 gives 108 degrees and
        // hides the back-facing page.
        page.setAlpha(rotationY > 90 || rotationY < -90 ? 0 : 1);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setPivotX(width * 0.5f);
        // Cancels the pager's sideways scroll so both pages turn in place.
        page.setTranslationX(width * -position);
        page.setRotationY(rotationY);
    }
}
