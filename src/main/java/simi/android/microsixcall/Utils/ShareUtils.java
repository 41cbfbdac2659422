/*
 * Opens a share panel for WeChat, WeChat Moments, QQ and QQ Zone through the Umeng social library.
 * The three share overloads take the same steps. Each sets the WeChat and QQ platform keys and
 * decodes the share logo into a UMImage. It then builds a ShareAction with the four targets, text,
 * title, target link and image, and opens it. The overloads differ only in where title and text
 * come from: the app name with a fixed greeting, both from the caller, or caller text under the
 * app name as title. Share results go to the caller's UMShareListener.
 */
package simi.android.microsixcall.Utils;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import simi.android.microsixcall.R;

/**
 * 分享Utils
 */
public class ShareUtils {
    /**
     * Shared instance created lazily by getInstance; it holds no share state, since each call
     * builds a new ShareAction.
     */
    private volatile static ShareUtils instance;

    private ShareUtils() {
    }

    public static ShareUtils getInstance() {
        if (null == instance) {
            instance = new ShareUtils();
        }

        return instance;
    }

    /**
     * 分享到微信、朋友圈、QQ、QQ空间
     */
    public void share(Activity activity, String targetUrl, UMShareListener listener) {
        // Platform keys are set on every call before the action is built, so each overload works
        // without prior setup.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // The panel lists these four targets in this order.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };
        // The logo is decoded from resources on each call and attached to every share.
        UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_share_logo));
        // open shows the chooser; the listener gets the outcome for whichever target the user
        // picks.
        new ShareAction(activity).setDisplayList(
                displaylist
        )
                .withText("欢迎使用微6通讯")
                .withTitle(activity.getResources().getString(R.string.app_name))
                .withTargetUrl(targetUrl)
                .withMedia(image)
                .setCallback(listener)
                .open();
    }

    /**
     * 分享到微信、朋友圈、QQ、QQ空间
     */
    public void share(Activity activity,String title,String text, String targetUrl, UMShareListener listener) {
        // Here the caller supplies both title and text; only the image and targets are fixed.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };
        UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_share_logo));
        new ShareAction(activity).setDisplayList(
                displaylist
        )
                .withText(text)
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .withMedia(image)
                .setCallback(listener)
                .open();
    }

    /**
     * 分享到微信、朋友圈、QQ、QQ空间
     */
    public void share(Activity activity,String text, String targetUrl, UMShareListener listener) {
        // Caller text is shown under the app name as title.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };
        UMImage image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_share_logo));
        new ShareAction(activity).setDisplayList(
                displaylist
        )
                .withText(text)
                .withTitle(activity.getResources().getString(R.string.app_name))
                .withTargetUrl(targetUrl)
                .withMedia(image)
                .setCallback(listener)
                .open();
    }
}
