package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import simi.android.microsixcall.R;

/**
 * The main screen: a drawer beside the tab area.
 */
public class NewMainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
    }
}
