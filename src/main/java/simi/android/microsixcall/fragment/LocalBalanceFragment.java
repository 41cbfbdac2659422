/*
 * Shows the account balance and two expiry dates, first from values cached in PreferenceUtils and
 * then from a POST to WeiLiuQuery. The request sends the saved token, and every non-empty field in
 * the reply updates both its view and its cache. The cached money already carries its unit suffix,
 * so loadLocalAccountInfo shows it as stored. onCreateView binds the three text views before
 * either load runs.
 */
package simi.android.microsixcall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;

public class LocalBalanceFragment extends Fragment{

    /**
     * Bound in onCreateView; loadLocalAccountInfo and the request callback both write into them.
     */
    private TextView tvPeriod, tvBalance, tvAnnualPeriod;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.setting_account, null);
        tvPeriod = (TextView)root.findViewById(R.id.tv_period);
        tvBalance = (TextView) root.findViewById(R.id.tv_balance);
        tvAnnualPeriod = (TextView)root.findViewById(R.id.tv_annual_period);
        // Cached values go in first so the screen is filled before the network reply arrives.
        loadLocalAccountInfo();
        requestAccountInfo();
        return root;
    }

    private void requestAccountInfo(){
        // With no network nothing is requested and the cached values stay on screen.
        if(Utils.getInstance().checkNetWithToast(getActivity())) {
            // Empty string if no token has been saved.
            String token = PreferenceUtils.getInstance().getToken("");
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            // The string argument is the failure message handed to the callback.
            FCS.postWithNetCheck(Constants.URLPREFIX + "WeiLiuQuery", params, new VosMSCallCallback("国内卡余额查询失败") {
                @Override
                public void onDataSuccess(String content) {
                    try {
                        JSONObject obj = new JSONObject(content);
                        // All values come from the nested "type" object; if it is absent,
                        // optJSONObject gives null, the next line throws, the catch logs it, and
                        // the views keep their cached text.
                        JSONObject type = obj.optJSONObject("type");
                        String money = type.optString("money");
                        String validityperiod = type.optString("Accountexpirationtime");
                        String validityperiod_vip = type.optString("baoyueduetime");
                        // Each field is applied only when non-empty, so a missing one keeps its
                        // old value; money "12.5" is shown and cached as "12.5" followed by the 元
                        // suffix.
                        if (!TextUtils.isEmpty(money)) {
                            tvBalance.setText(money + "元");
                            PreferenceUtils.getInstance().setMoney(money + "元");
                        }
                        if (!TextUtils.isEmpty(validityperiod)) {
                            tvPeriod.setText(validityperiod);
                            PreferenceUtils.getInstance().setInternational_validityperiod(validityperiod);
                        }
                        if (!TextUtils.isEmpty(validityperiod_vip)) {
                            tvAnnualPeriod.setText(validityperiod_vip);
                            PreferenceUtils.getInstance().setInternational_validityperiod_vip(validityperiod_vip);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Empty defaults mean nothing was cached yet, and the view then keeps its layout text.
     */
    private void loadLocalAccountInfo(){
        String money = PreferenceUtils.getInstance().getMoney("");
        String validityperiod = PreferenceUtils.getInstance().getInternational_validityperiod("");
        String validityperiod_vip = PreferenceUtils.getInstance().getInternational_validityperiod_vip("");
        if(!TextUtils.isEmpty(money)){
            tvBalance.setText(money);
        }
        if(!TextUtils.isEmpty(validityperiod)){
            tvPeriod.setText(validityperiod);
        }
        if(!TextUtils.isEmpty(validityperiod_vip)){
            tvAnnualPeriod.setText(validityperiod_vip);
        }
    }
}
