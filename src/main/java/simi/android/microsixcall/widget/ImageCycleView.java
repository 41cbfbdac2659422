/*
 * Wraps a ViewPager that shows one SimpleDraweeView per URL and opens at a chosen page. Loading
 * each image is left to the listener, which also hears taps with the page index. Pages are created
 * and removed as the pager needs them.
 */
package simi.android.microsixcall.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Swipes through images, one page each, starting at a given page; the listener loads each image
 * and hears taps.
 */
public class ImageCycleView extends FrameLayout {
    private final ViewPager pager;

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, SimpleDraweeView imageView);

        void onImageClick(int position, View imageView);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is created in code and fills the whole frame, so no layout file is needed.
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Each call replaces the adapter, so the pager shows only the latest URL array.
     */
    public void setImageResources(final String[] urls, int page, final ImageCycleViewListener listener) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per URL, with no wrap-around, so swiping stops at the first and last
                // images.
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final SimpleDraweeView image = new SimpleDraweeView(getContext());
                // The listener is asked to load the image each time a page is created, including
                // when the pager recreates a page it removed earlier.
                listener.displayImage(urls[position], image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured when the page is made, so a tap reports the
                        // index of the URL that page shows.
                        listener.onImageClick(position, image);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view is removed when the pager drops it, so off-screen pages do not
                // pile up in the container.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an out-of-range page to the first or last one.
        pager.setCurrentItem(page);
    }
}
