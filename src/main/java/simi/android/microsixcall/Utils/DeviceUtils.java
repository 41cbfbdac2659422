/*
 * Stateless device helpers behind one shared instance, covering unit conversion, version lookups
 * of the app's own package, checks of running services and the front task, and closing dialogs and
 * the main screen.
 */
package simi.android.microsixcall.Utils;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import simi.android.microsixcall.activity.NewMainActivity;

/**
 * Device facts and dialog helpers.
 */
public class DeviceUtils {
    private static DeviceUtils instance;

    public static synchronized DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }
        return instance;
    }

    public int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel; for example, 3 dp at density 1.5 is 4.5 and gives 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Dismisses a dialog that is showing; null is allowed. */
    public void hideDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the main screen if it is open. */
    public void closeNewMainActivity() {
        if (NewMainActivity.instance != null) {
            // Reaches the screen through NewMainActivity's static instance field, and nothing
            // happens while that field is null.
            NewMainActivity.instance.finish();
        }
    }

    /** True when the service of that class name is running. */
    public boolean isServiceWork(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only up to 100 running services are checked, so a service not among them reports false.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(100)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** True when the front task's top screen is that class of that package. */
    public boolean isTopActivity(Context context, String packageName, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front task is asked for. The result is false when the list is empty or the task
        // has no top activity.
        java.util.List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        return packageName.equals(tasks.get(0).topActivity.getPackageName())
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
