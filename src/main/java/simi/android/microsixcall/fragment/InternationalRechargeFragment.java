/*
 * Shows a three-field recharge form, checks it, and sends it with a time-based token as a GET
 * request to FCS.GuoJiPay. onCreateView sets up the form and routes both buttons to onClick. btn1
 * leads through balanceRecharge and isValid to the request, and btn2 closes the host activity.
 * mLayoutAccountRecharge is set during view creation and read on every click, so clicks depend on
 * onCreateView having run first. mProgressDialog is opened just before a request and dismissed in
 * whichever callback branch runs.
 */
package simi.android.microsixcall.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.MD5;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.http.DataType;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;

public class InternationalRechargeFragment extends Fragment implements View.OnClickListener{

    /**
     * Form container found in onCreateView; balanceRecharge reads et1, et2 and et3 from it on each
     * click.
     */
    private View mLayoutAccountRecharge;

    /**
     * Replaced by a new dialog on every request that passes validation; both callback branches
     * dismiss it.
     */
    private ProgressDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.setting_balance_recharge, null);
        mLayoutAccountRecharge = root.findViewById(R.id.lBalanceRecharge);
        mLayoutAccountRecharge.findViewById(R.id.btn1).setOnClickListener(this);
        mLayoutAccountRecharge.findViewById(R.id.btn2).setOnClickListener(this);
        ((EditText) mLayoutAccountRecharge.findViewById(R.id.et2)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) mLayoutAccountRecharge.findViewById(R.id.et3)).setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD|InputType.TYPE_CLASS_NUMBER);
        return root;
    }

    /**
     * Returns true only when all three strings are non-empty and checkNetWithToast returns true;
     * an empty field shows the hint_params_not_fill toast and returns false before any network
     * check.
     */
    private boolean isValid(String phoneNumber, String accountName, String accountPassword) {
        boolean isValid = false;
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountPassword)) {
            ToastUtil.getInstance().makeText(getActivity(), R.string.hint_params_not_fill);
        } else if(Utils.getInstance().checkNetWithToast(getActivity())){
            isValid = true;
        }
        return isValid;
    }

    private void balanceRecharge() {
        View root = mLayoutAccountRecharge;
        String phoneNumber = ((EditText) (root.findViewById(R.id.et1))).getText().toString();
        String accountName = ((EditText) (root.findViewById(R.id.et2))).getText().toString();
        String accountPassword = ((EditText) (root.findViewById(R.id.et3))).getText().toString();

        if(isValid(phoneNumber, accountName, accountPassword)) {
            mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.hint_recharging));
            // Whole seconds since the epoch, e.g. 1700000000123 ms becomes 1700000000; the same
            // value is sent as "times" and mixed into the token.
            long times = System.currentTimeMillis() / 1000L;
            // The token is md5 of (md5 of the phone number followed by the decimal seconds
            // string), so it changes with each second and each phone.
            String token = MD5.getInstance().md5(MD5.getInstance().md5(phoneNumber) + times);
            Map<String, String> params = new HashMap<>();
            params.put("phone", phoneNumber);
            params.put("times", String.valueOf(times));
            params.put("token", token);
            // Reads et2 and et3 again, which yields the same text already checked as accountName
            // and accountPassword.
            params.put("kahao", ((EditText) (mLayoutAccountRecharge.findViewById(R.id.et2))).getText().toString());
            params.put("mima", ((EditText) (mLayoutAccountRecharge.findViewById(R.id.et3))).getText().toString());
            // The string given to the callback constructor is the failure message; DataType.TEXT
            // selects the response handling.
            FCS.get(FCS.GuoJiPay, params, new VosMSCallCallback(getString(R.string.hint_recherge_fail)) {
                @Override
                public void onDataSuccess(String content) {
                    // A non-empty "type" field in the JSON body is shown as a toast; a parse error
                    // is only logged, and the dialog is still dismissed afterwards.
                    try {
                        JSONObject obj = new JSONObject(content);
                        String hint = obj.optString("type");
                        if(!TextUtils.isEmpty(hint)){
                            ToastUtil.getInstance().makeText(getActivity(), hint);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mProgressDialog.dismiss();
                }

                @Override
                public void onDataError(JSONObject rspJSON) {
                    // Calls the base handling first, then also toasts any non-empty "type" from
                    // the error JSON.
                    super.onDataError(rspJSON);
                    String hint = rspJSON.optString("type");
                    if(!TextUtils.isEmpty(hint)){
                        ToastUtil.getInstance().makeText(getActivity(), hint);
                    }
                    mProgressDialog.dismiss();
                }
            }, DataType.TEXT);
        }
    }

    @Override
    public void onClick(View view) {
        // The two checks are independent, but since btn1 and btn2 have different ids at most one
        // branch runs.
        int id = view.getId();
        if(id == R.id.btn1){
            balanceRecharge();
        }
        if(id == R.id.btn2){
            this.getActivity().finish();
        }
    }
}
