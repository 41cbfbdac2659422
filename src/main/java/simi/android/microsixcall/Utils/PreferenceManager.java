/*
 * Stores the signed-in IM user's name, nick and avatar under fixed keys in the private "saveInfo"
 * preferences file. init must run before getInstance, which returns null until then; HXHelper.init
 * makes that call.
 */
package simi.android.microsixcall.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in IM user's name, nick and avatar, kept in their own preferences file.
 */
public class PreferenceManager {
    private static final String KEY_USERNAME = "SHARED_KEY_CURRENTUSER_USERNAME";
    private static final String KEY_NICK = "SHARED_KEY_CURRENTUSER_NICK";
    private static final String KEY_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";
    private static PreferenceManager instance;
    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        preferences = context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // Each call builds a fresh instance over the same file, so values stored earlier stay
        // readable.
        instance = new PreferenceManager(context.getApplicationContext());
    }

    public static PreferenceManager getInstance() {
        return instance;
    }

    public void setCurrentUserName(String name) {
        preferences.edit().putString(KEY_USERNAME, name).apply();
    }

    public String getCurrentUsername() {
        // Each getter returns null for a key that was never set.
        return preferences.getString(KEY_USERNAME, null);
    }

    public void setCurrentUserNick(String nick) {
        preferences.edit().putString(KEY_NICK, nick).apply();
    }

    public String getCurrentUserNick() {
        return preferences.getString(KEY_NICK, null);
    }

    public String getCurrentUserAvatar() {
        return preferences.getString(KEY_AVATAR, null);
    }

    public void setCurrentUserAvatar(String avatar) {
        preferences.edit().putString(KEY_AVATAR, avatar).apply();
    }
}
