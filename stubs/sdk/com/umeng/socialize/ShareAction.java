/*
 * Stand-in for umeng's share board (umeng and the platforms' apps are not here): open() shows what
 * is being shared (the image beside the title, text and link) above a plain list of the platforms;
 * choosing one reports onResult for it, dismissing the list reports onCancel.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private static UMShareListener last;
    private final Activity activity;
    private SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        platforms = list;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The listener of the share board last opened (for a platform's callback screen). */
    public static UMShareListener lastListener() {
        return last;
    }

    public void open() {
        last = listener;
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].name();
        }
        TextView preview = new TextView(activity);
        preview.setPadding(32, 32, 32, 16);
        preview.setCompoundDrawablePadding(16);
        StringBuilder shared = new StringBuilder();
        for (String part : new String[]{title, text, targetUrl}) {
            if (part != null) {
                shared.append(shared.length() > 0 ? "\n" : "").append(part);
            }
        }
        preview.setText(shared);
        if (media != null && media.bitmap != null) {
            BitmapDrawable image = new BitmapDrawable(activity.getResources(), media.bitmap);
            image.setBounds(0, 0, 96, 96);
            preview.setCompoundDrawables(image, null, null, null);
        }
        new AlertDialog.Builder(activity)
                .setCustomTitle(preview)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Reports success at once without sharing anything, unlike umeng,
                            // which hands the content to the chosen platform and reports the
                            // outcome it gets back.
                            listener.onResult(platforms[which]);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel(platforms.length > 0 ? platforms[0] : null);
                        }
                    }
                })
                .show();
    }
}
