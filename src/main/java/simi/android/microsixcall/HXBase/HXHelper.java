package simi.android.microsixcall.HXBase;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import simi.android.microsixcall.Utils.PreferenceManager;

/**
 * Sets up the IM client and keeps the signed-in IM user's name.
 */
public class HXHelper {
    private static HXHelper instance;
    private String username;

    public static synchronized HXHelper getInstance() {
        if (instance == null) {
            instance = new HXHelper();
        }
        return instance;
    }

    public void init(Context context) {
        PreferenceManager.init(context);
        EMClient.getInstance().init(context, new EMOptions());
    }

    public void setCurrentUserName(String username) {
        this.username = username;
        PreferenceManager.getInstance().setCurrentUserName(username);
    }

    public String getCurrentUsernName() {
        if (username == null) {
            username = PreferenceManager.getInstance().getCurrentUsername();
        }
        return username;
    }

    /** Signs the IM user out; the callback hears the result. */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
