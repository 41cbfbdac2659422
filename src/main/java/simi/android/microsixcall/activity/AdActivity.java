package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import simi.android.microsixcall.R;

/**
 * The splash screen: after a moment it opens the main screen when the "logined" extra is true,
 * else the sign-in screen.
 */
public class AdActivity extends BaseNewActivity {
    private static final long SHOW_MS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        final boolean logined = getIntent().getBooleanExtra("logined", false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AdActivity.this, logined ? NewMainActivity.class : SignInActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }, SHOW_MS);
    }
}
