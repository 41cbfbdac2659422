/*
 * Shows the signed-in user's phone number, account balance and two expiry dates. onCreate binds
 * the views, sets the title, then getData posts the stored token to WeiLiuQuery. The success
 * callback fills four text views from the response's "type" object. The header's left button
 * closes the screen through finishAty.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;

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
    TextView tvAccountMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_query);
        // Must run before initHeader, because tvTitleHeader is null until the binder sets it.
        ButterKnife.bind(this);
        activityInstance = this;
        initHeader();

        getData();
    }

    private void initHeader() {
        tvTitleHeader.setText(getString(R.string.title_present_query));
    }

    /** The signed-in user's number, balance and both expiry dates (WeiLiuQuery), as the wallet reads them. */
    private void getData() {
        // When the network check fails, no request is sent and the text views keep their layout
        // text.
        if (Utils.getInstance().checkNetWithToast(this)) {
            Map<String, String> params = new HashMap<>();
            params.put("token", PreferenceUtils.getInstance().getToken(""));
            FCS.postWithNetCheck(Constants.URLPREFIX + "WeiLiuQuery", params, new VosMSCallCallback("国内卡余额查询失败") {
                @Override
                public void onDataSuccess(String content) {
                    try {
                        // optJSONObject returns null when "type" is absent. The next optString
                        // call then throws and is caught, leaving only the phone number filled in.
                        JSONObject type = new JSONObject(content).optJSONObject("type");
                        tvAccountNumber.setText(PreferenceUtils.getInstance().getPhone(""));
                        // optString gives "" for a missing key, so a response without "money"
                        // shows just "元". A value of "12.5" shows "12.5元".
                        tvAccountMoney.setText(type.optString("money") + "元");
                        tvAccountTime.setText(type.optString("Accountexpirationtime"));
                        tvAccountMonth.setText(type.optString("baoyueduetime"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_left)
    public void finishAty() {
        finish();
    }
}
