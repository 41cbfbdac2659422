package simi.android.microsixcall.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens built on the support library's AppCompatActivity.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
