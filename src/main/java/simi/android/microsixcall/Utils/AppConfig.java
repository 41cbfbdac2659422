/*
 * One process-wide instance over the private "config" preferences file. The first caller's
 * application context is used, and later contexts are ignored.
 */
package simi.android.microsixcall.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings of the app, in the "config" preferences file.
 */
public class AppConfig {
    private static AppConfig instance;
    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getAppConfig(Context context) {
        if (instance == null) {
            instance = new AppConfig(context.getApplicationContext());
        }
        return instance;
    }

    public String get(String key) {
        // Null when the key was never set or was removed.
        return preferences.getString(key, null);
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * All removals go into one editor and one apply, so they are written together.
     */
    public void remove(String... keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
