/*
 * Base for screens built on EaseBaseActivity. onCreate removes the window title and stores the
 * subclass's simple name in TAG and in the log; onDestroy logs the name again. Subclasses must
 * call super.onCreate before setContentView, because requestWindowFeature fails once content is
 * set.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.view.Window;

import com.hyphenate.easeui.ui.EaseBaseActivity;

import simi.android.microsixcall.Utils.XLog;

public class BaseActivity extends EaseBaseActivity {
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

    @Override
    protected void onResume() {
        super.onResume();
    }
}
