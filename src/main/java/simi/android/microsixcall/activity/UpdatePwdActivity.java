/*
 * Changes the user's password and then forces a fresh sign-in. btnSubmit checks the new password
 * and its repeat, then posts the old and new passwords with the stored token to the Revisepass
 * endpoint. On success it logs out of the chat helper, clears the stored login and opens the
 * sign-in screen. It then closes the main screen and finishes itself. onCreate must run first so
 * that the token and the views are set.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

import simi.android.microsixcall.HXBase.HXHelper;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DeviceUtils;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.Utils.VerificationUtils;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.widget.CustomDialog;

/**
 * @Description:设置用户密码
 */
public class UpdatePwdActivity extends BaseNewActivity {

    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_pwd_aga)
    EditText etPwdAga;

    /**
     * Kept so the anonymous callbacks below can use this activity as a Context and call
     * runOnUiThread on it.
     */
    private UpdatePwdActivity activityInstance;
    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        activityInstance = this;
        // Read once per creation; a token stored while this screen is open is not picked up.
        token = PreferenceUtils.getInstance().getToken("");
    }



    @OnClick(R.id.btn_sendmsg)
    public void btnSubmit() {
        // The dialog is shown before validation; a failed check dismisses it, a request closes it
        // on its reply.
        final CustomDialog dialog = Utils.getInstance().getDialog(activityInstance, getResources().getString(R.string.submit_now));
        dialog.show();
        try {

            String oldpwd = etOldPwd.getText().toString();
            String pwd = etNewPwd.getText().toString();
            String pwd_aga = etPwdAga.getText().toString();
            // The first call checks the new password on its own, and the second compares it with
            // the repeated entry. Because of &&, the comparison is skipped when the first check
            // fails.
            if (VerificationUtils.getInstance().checkPassword(activityInstance, pwd) &&
                    VerificationUtils.getInstance().checkPassword(activityInstance, pwd, pwd_aga)) {
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                map.put("oldpassword", oldpwd);
                map.put("newpassword", pwd);
                FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "Revisepass", map, new VosMSCallCallback() {
                    @Override
                    public void onDataProcessed() {
                        super.onDataProcessed();
                        // Closes the dialog when the reply has been processed; the checks skip it
                        // if it is already closed.
                        if (dialog != null && dialog.isShowing())
                            dialog.cancel();
                    }

                    @Override
                    public void onDataSuccess(String dataPacket) {
                        try {
                                ToastUtil.getInstance().makeText(activityInstance, "密码修改成功，请重新登录");
                                // The outcome of the logout arrives through the EMCallBack below,
                                // not as a return value.
                                HXHelper.getInstance().logout(false, new EMCallBack() {

                                    @Override
                                    public void onSuccess() {
                                        // The navigation is posted with runOnUiThread, so the
                                        // dialog, intent and finish calls run on the UI thread
                                        // whichever thread calls onSuccess.
                                        activityInstance.runOnUiThread(new Runnable() {
                                            public void run() {
                                                dialog.dismiss();
                                                // Stored login data is cleared before navigating.
                                                // CLEAR_TOP finishes any activities above an
                                                // existing sign-in screen in the task.
                                                // closeNewMainActivity then closes the main screen
                                                // before this activity finishes.
                                                PreferenceUtils.getInstance().logout();
                                                final Intent in = new Intent(activityInstance, SignInActivity.class);
                                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(in);
                                                DeviceUtils.getInstance().closeNewMainActivity();
                                                finish();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }

                                    @Override
                                    public void onError(int code, String error) {

                                    }
                                });
                        } catch (Exception e) {
                            ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                            e.printStackTrace();
                        }
                    }
                }, dialog);
            } else {
                dialog.dismiss() ;
            }
        } catch (Exception e) {
            // An exception while reading the inputs or starting the request shows the submit-error
            // toast and closes the dialog opened above.
            ToastUtil.getInstance().makeText(activityInstance, getString(R.string.submit_err)) ;
            dialog.dismiss() ;
        }
    }

}
