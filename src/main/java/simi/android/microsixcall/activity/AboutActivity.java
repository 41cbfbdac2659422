/*
 * Shows a titled about screen whose version line fills the version_name format string with
 * Utils.getVersion, and whose back button finishes the screen.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.Utils;

/**
 * The about screen: the app's logo, name and version.
 */
public class AboutActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing and
        // return null.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_title_header)).setText(R.string.about);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version_name, Utils.getVersion(this)));
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
