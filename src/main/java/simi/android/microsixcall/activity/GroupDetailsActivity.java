/*
 * Group details activity that acts as its own View click listener.
 */
package simi.android.microsixcall.activity;

import android.view.View;

/**
 * 群组详情
 */
public class GroupDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }

}
