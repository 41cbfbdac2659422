/*
 * Chooses at startup between the intro pager and the ad screen, based on whether a version code
 * has been stored. initView(Bundle) makes the window fullscreen and calls redirect. redirect
 * either records the current version code and builds the pager, or starts the ad screen and
 * finishes this activity.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DeviceUtils;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.adapter.ImageViewFragmentAdapter;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.fragment.BaseFragmentActivity;

public class WelcomeActivity extends BaseFragmentActivity {
    private ViewPager vp_ad;
    private ImageViewFragmentAdapter mAdapter;
    /**
     * Set only on the first-launch path. redirect declares a local variable of the same name, so
     * this field is written through this.version.
     */
    int version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        redirect();
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * A private no-argument overload, separate from initView(Bundle); only redirect's first-launch
     * branch calls it.
     */
    private void initView() {
        vp_ad = (ViewPager) findViewById(R.id.vp_ad);
        vp_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mAdapter = new ImageViewFragmentAdapter(getSupportFragmentManager(), this);
        vp_ad.setAdapter(mAdapter);
    }

    // First launch shows the intro pager; later launches go straight to the ad screen.
    private void redirect() {
        int version = PreferenceUtils.getInstance().getStoreVersion(-1);
        // -1 is passed as the fallback and is read as a first launch. The current version code is
        // then stored, so later starts read that code and take the else branch.
        if (version == -1) {
            this.version = DeviceUtils.getInstance().getVersionCode(this);
            PreferenceUtils.getInstance().setStoreVersion(this.version);
            initView();
        } else{
            Intent intent = new Intent(this, AdActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an AdActivity already in the task is reused rather
            // than created again. "logined" passes the current login state, and finish removes
            // this screen so Back does not return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("logined", App.getInstance().isLogined());
            startActivity(intent);
            finish();
        }
    }
}
