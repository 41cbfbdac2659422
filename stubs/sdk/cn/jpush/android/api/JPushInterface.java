/*
 * Stand-in for the JPush push SDK (not served by any registry here): a push service on this
 * device that keeps its settings (the alias this device receives pushes under) and receives nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** Sets the alias ("" clears it) and reports success (code 0) to the callback. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, newAlias, Collections.<String>emptySet());
        }
    }

    public static String getAlias() {
        return alias;
    }
}
