/*
 * Forwards error, info and debug messages to android.util.Log only while the public DEBUG flag is
 * set; String.valueOf turns a null message into the text "null".
 */
package simi.android.microsixcall.Utils;

import android.util.Log;

/**
 * Log wrapper that one switch turns off.
 */
public class XLog {
    public static boolean DEBUG = true;

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
