package simi.android.microsixcall.Utils;

import android.content.Context;
import android.content.Intent;

import simi.android.microsixcall.activity.NewWebActivity;
import simi.android.microsixcall.http.Constants;

/**
 * Opens the app's informational pages.
 */
public class UIHelper {

    /** The help page of the calling service. */
    public static void showFindHelper(Context context) {
        Intent intent = new Intent(context, NewWebActivity.class);
        intent.putExtra("name", "帮助");
        intent.putExtra("url", Constants.VOSURL + "/More/help.php");
        context.startActivity(intent);
    }
}
