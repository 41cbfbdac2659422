/*
 * Holds the app's custom push-message permission string.
 */
package simi.android.microsixcall;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "simi.android.microsixcall.permission.JPUSH_MESSAGE";
    }
}
