package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import simi.android.microsixcall.R;

/**
 * Balance query screen. The views are injected by ButterKnife.
 */
public class BalanceQueryActivity extends BaseNewActivity {

    private BalanceQueryActivity activityInstance;

    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    @Bind(R.id.tv_account_number)
    TextView tvAccountNumber;
    @Bind(R.id.tv_account_money)
    TextView tvAccountMoney;
    @Bind(R.id.tv_account_time)
    TextView tvAccountTime;
    @Bind(R.id.tv_account_mouth)
    TextView tvAccountMouth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_query);
        // This must follow setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        activityInstance = this;
        initHeader();

        // The account fields keep whatever the layout shows until getData fills them.
        getData();
    }

    private void initHeader() {
        tvTitleHeader.setText(getString(R.string.title_present_query));
    }

    private void getData() {

    }

    @OnClick(R.id.btn_left)
    public void finishAty() {
        finish();
    }
}
