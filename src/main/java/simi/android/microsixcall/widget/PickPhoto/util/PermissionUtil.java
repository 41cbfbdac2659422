/*
 * Holds one shared integer request code, 100, for permission requests.
 */
package simi.android.microsixcall.widget.PickPhoto.util;

public class PermissionUtil {
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 100;
}
