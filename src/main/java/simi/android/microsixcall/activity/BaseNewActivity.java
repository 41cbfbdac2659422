/*
 * Base for screens that extend the plain Activity. It removes the window title and records the
 * subclass's simple name in TAG, so subclasses must call super.onCreate before setContentView.
 */
package simi.android.microsixcall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import simi.android.microsixcall.Utils.XLog;

public class BaseNewActivity extends Activity {
    protected String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        XLog.e("BaseActivity", this.getClass().getSimpleName());
        TAG = getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XLog.e(this.getClass().getSimpleName(), "onDestroy");
    }
}
