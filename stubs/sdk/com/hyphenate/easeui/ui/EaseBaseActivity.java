/*
 * Stand-in for easeui's base screen (easeui is not served here): a support FragmentActivity.
 */
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
