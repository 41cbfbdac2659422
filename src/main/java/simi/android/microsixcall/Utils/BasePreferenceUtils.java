/*
 * Static wrapper over one private SharedPreferences file named by PREF_NAME, opened when the class
 * loads. Reads pass the caller's default straight through, and each write or removal opens its own
 * editor and commits it with apply(), which updates memory at once and writes to disk in the
 * background. edit() hands out a raw editor whose changes persist only when the caller commits
 * them.
 */
package simi.android.microsixcall.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

import simi.android.microsixcall.application.App;

/**
 * @desc: sp存储工具类
 */
public class BasePreferenceUtils {

    public static final String PREF_NAME = "preference";

    /**
     * Initialized at class load, so App.context() must already return a usable context the first
     * time any member of this class is touched.
     */
    public static SharedPreferences preference = App.context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    public static void clear() {
        // Removes every key in this one file only; other preference files are untouched.
        preference.edit().clear().apply();
    }

    public static boolean contains(String key) {
        return preference.contains(key);
    }

    public static SharedPreferences.Editor edit() {
        return preference.edit();
    }

    public static Map<String, ?> getAll() {
        return preference.getAll();
    }

    /**
     * Returns nothing; it only reopens the same file and reassigns the static field that every
     * other method reads.
     */
    public static void getInstance() {
        preference = App.context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(final String key, final boolean defValue) {
        return preference.getBoolean(key, defValue);
    }

    public static float getFloat(final String key, final float defValue) {
        return preference.getFloat(key, defValue);
    }

    public static int getInt(final String key, final int defValue) {
        return preference.getInt(key, defValue);
    }

    public static long getLong(final String key, final long defValue) {
        return preference.getLong(key, defValue);
    }

    public static String getString(final String key, final String defValue) {
        return preference.getString(key, defValue);
    }

    /**
     * The returned set may be the stored instance, so callers must not modify it.
     */
    public static Set<String> getStringSet(final String key, final Set<String> defValue) {
        return preference.getStringSet(key, defValue);
    }

    public static void remove(String key) {
        preference.edit().remove(key).apply();
    }

    public static void set(final String key, final float value) {
        preference.edit().putFloat(key, value).apply();
    }

    public static void set(final String key, final int value) {
        preference.edit().putInt(key, value).apply();
    }

    public static void set(final String key, final long value) {
        preference.edit().putLong(key, value).apply();
    }

    public static void set(final String key, final String value) {
        preference.edit().putString(key, value).apply();
    }

    public static void set(final String key, final Set<String> value) {
        preference.edit().putStringSet(key, value).apply();
    }

    public static void set(final String key, final boolean value) {
        preference.edit().putBoolean(key, value).apply();
    }

}
