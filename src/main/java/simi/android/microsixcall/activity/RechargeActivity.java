/*
 * Shows the account recharge screen. A ViewPager fed by RechargeFragmentAdapter is linked to a
 * SlidingTabLayout whose tabs share the width equally, after the adapter is set. The header's
 * right button opens an exchange-rate web page in NewWebActivity.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import simi.android.microsixcall.R;
import simi.android.microsixcall.adapter.RechargeFragmentAdapter;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.widget.SlidingTabLayout;
import simi.android.microsixcall.widget.UniversalHeader;

public class RechargeActivity extends BaseAppCompatActivity {

    private UniversalHeader universalHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_recharge);
        universalHeader = (UniversalHeader) findViewById(R.id.ulh_header);
        initView();
        universalHeader.setRightListener(new UniversalHeader.RightPressed() {
            @Override
            public void onRightPressed() {
                // The web screen receives its title in "name" and its address in "url", which is
                // built from Constants.VOSURL.
                Intent intent = new Intent(RechargeActivity.this, NewWebActivity.class);
                intent.putExtra("name", "汇率查询");
                intent.putExtra("url", Constants.VOSURL + "/webvos/guoji/query_rate.php");
                startActivity(intent);
            }
        });

    }

    private void initView() {
        ViewPager mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mViewpager.setAdapter(new RechargeFragmentAdapter(getSupportFragmentManager()));
        SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tab_layout);
        mSlidingTabLayout.setDivideEqually(true);
        mSlidingTabLayout.setViewPager(mViewpager);
    }
}
