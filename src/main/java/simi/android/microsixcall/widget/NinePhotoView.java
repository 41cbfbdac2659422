/*
 * Lays out a post's photo URLs as image cells in a grid. It has 1 column for one photo, 2 for four
 * and 3 otherwise. Callers set the URLs, the image loader and whether taps work, then call
 * display, which rebuilds every cell from those settings. A tap opens BigImageActivity with all
 * URLs and the tapped index.
 */
package simi.android.microsixcall.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.adapter.BigImageActivity;

/**
 * The photos of a post in a grid of up to three columns (one photo shows larger). When pictures
 * are clickable, a tap opens them full screen (BigImageActivity) at that photo.
 */
public class NinePhotoView extends GridLayout {
    /**
     * Starts empty, so display before setUrls shows nothing.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private boolean picClick;
    private ImageLoader loader;
    private DisplayImageOptions options;

    public NinePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read only inside display, so it must be set before display is called.
     */
    public void setPicClick(boolean clickable) {
        picClick = clickable;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    /**
     * display uses the loader for every cell, so this must be called first.
     */
    public void setLoader(ImageLoader loader, DisplayImageOptions options) {
        this.loader = loader;
        this.options = options;
    }

    /** Shows the photos, one per cell. */
    public void display() {
        // Old cells are removed, so calling display again rebuilds the grid rather than adding to
        // it.
        removeAllViews();
        // Four photos use 2 columns to form a 2x2 grid. For example, 5 photos give 3 columns and 2
        // rows, and one photo gets a column of its own.
        int columns = urls.size() == 1 ? 1 : urls.size() == 4 ? 2 : 3;
        setColumnCount(columns);
        // Sizes are in dp and turned into pixels. A single photo is 180dp and each cell of a
        // multi-photo grid is 90dp, so at density 2.0 that is 360px or 180px.
        int size = (int) (getResources().getDisplayMetrics().density * (columns == 1 ? 180 : 90));
        for (int i = 0; i < urls.size(); i++) {
            final int page = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            // These margins are raw pixels and do not scale with density.
            params.setMargins(4, 4, 4, 4);
            addView(image, params);
            // Each URL goes through Utils.dealImgURL before it is loaded.
            loader.displayImage(Utils.getInstance().dealImgURL(urls.get(i)), image, options);
            if (picClick) {
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), BigImageActivity.class);
                        // The viewer gets the whole URL list and the tapped index, so it opens at
                        // that photo and the user can swipe to the others.
                        intent.putExtra("images", urls.toArray(new String[0]));
                        intent.putExtra("page", page);
                        getContext().startActivity(intent);
                    }
                });
            }
        }
    }
}
