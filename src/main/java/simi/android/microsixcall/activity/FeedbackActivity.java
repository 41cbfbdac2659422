/*
 * Sends the user's feedback text to the server along with a description of the app and device.
 * initData builds that description before initView wires the send button. sendFeedback accepts
 * text from 1 to 255 characters, shows a progress dialog, and posts UserComplaint. On success the
 * screen closes with a thank-you toast.
 */
package simi.android.microsixcall.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DeviceUtils;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;

/**
 * 投诉与建议
 *
 */
public class FeedbackActivity extends BaseAppCompatActivity {

    private EditText mEtFeedback;

    /**
     * Built once in initData in this form: versionName_versionCode, then " OS: ", the Android
     * release, " Model: ", the device model, " CPU ABI: ", and the ABI. It is sent as phone_type.
     */
    private String version_temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initData();
        initView();
    }

    private void initData() {

        String versionName = DeviceUtils.getInstance().getVersionName(this);
        int versionCode = DeviceUtils.getInstance().getVersionCode(this);
        String os = Build.VERSION.RELEASE;

        String model = Build.MODEL;

        String cpuAbi = Build.CPU_ABI;

        version_temp = versionName + "_" + versionCode + " OS: " + os + " Model: " + model + " CPU ABI: " + cpuAbi;
    }

    private void initView() {
        mEtFeedback = (EditText) findViewById(R.id.et1);

        findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }

    /**
     * 提交反馈
     */
    private void sendFeedback() {

        // 1. 验证是否有描述
        if (mEtFeedback.length() <= 0) {
            // The length counts every character in the field, so text made only of spaces passes
            // this check.
            ToastUtil.getInstance().makeText(this, "请输入反馈信息");
            return;
        }

        // 2. 验证是否超过字数限制
        if (mEtFeedback.length() > 255) {
            // A length of 255 is accepted, and 256 or more is rejected before any request is made.
            ToastUtil.getInstance().makeText(this, "请精简反馈信息至255个以下");
            return;
        }

        ProgressDialog progressDialog = ProgressDialog.show(FeedbackActivity.this, null, getString(R.string.sending));
        // The user can close the dialog with back or by tapping outside it.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);

        String content = mEtFeedback.getText().toString();
        // The token is read fresh on each send.
        final String token = PreferenceUtils.getInstance().getToken("");

        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("phone_type", version_temp);
        param.put("txtcontext", content);

        FCS.postWithNetCheck(this, Constants.URLPREFIX + "UserComplaint", param,
                new VosMSCallCallback("反馈失败，请稍候重试") {

                    @Override
                    public void onDataProcessed() {
                        super.onDataProcessed();
                        // The progress dialog is a local variable that is never reassigned, which
                        // lets this anonymous callback use it.
                        progressDialog.cancel();
                    }

                    @Override
                    public void onDataSuccess(String response) {
                        finish();
                        // The application context is used so the toast does not depend on the
                        // activity that has just finished.
                        ToastUtil.getInstance().makeText(getApplicationContext(), "您的反馈我们接受到了，我们会及时处理");
                    }

                }, progressDialog);

    }

}
