/*
 * Stand-in for easeui's user helpers (easeui is not served here): users come from the app's
 * profile provider (EaseUI); a user's nick is shown in a TextView, the avatar (a web address) in an
 * ImageView through Glide (the app's drawable "default_avatar" until it loads, or when the user has none).
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    public static void setUserNick(String username, TextView textView) {
        if (textView != null) {
            EaseUser user = getUserInfo(username);
            textView.setText(user != null ? user.getNick() : username);
        }
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        int defaultAvatar = context.getResources().getIdentifier("default_avatar", "drawable", context.getPackageName());
        if (user != null && user.getAvatar() != null && !user.getAvatar().isEmpty()) {
            Glide.with(context).load(user.getAvatar()).placeholder(defaultAvatar).into(imageView);
        } else {
            imageView.setImageResource(defaultAvatar);
        }
    }
}
