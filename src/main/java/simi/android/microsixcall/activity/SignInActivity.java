/*
 * Signs a user in with a phone number and password, then logs the same phone into the chat SDK.
 * signin() validates the input, posts it to the UserLogin endpoint and parses the reply into
 * BNUserInfo. It then saves the login data to preferences and calls EMClient.login with the
 * password the server returned. On success it opens either PermissionActivity or NewMainActivity.
 * If the chat login fails, onError sends message 0 to myHandler, which posts ReviseUserHXPassword
 * using the hxphone and hxnewpass fields that signin stored just before the chat login began.
 */
package simi.android.microsixcall.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.HXBase.HXHelper;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DeviceUtils;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.Utils.VerificationUtils;
import simi.android.microsixcall.adapter.systemAdapter.TextWatcherAdapter;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.bean.BNUserInfo;
import simi.android.microsixcall.db.DemoDBManager;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;

public class SignInActivity extends BaseNewActivity {
    /**
     * Request code passed when starting SignUpActivity; onActivityResult ignores every other
     * request code.
     */
    public static final int REQUESTCODE_SIGNUP = 201;
    /**
     * Result code for a registration that has already logged in, so only the post-login navigation
     * remains.
     */
    public static final int RESULTCODE_SIGNUP_OK = 202;
    /**
     * Result code for a registration whose automatic login failed; the returned intent may carry a
     * "phone" extra to prefill the form.
     */
    public static final int RESULTCODE_SIGNUP_AUTO_LOGIN_FAIL = 203;

    private TextView tv_register;
    private TextView tv_signin;
    private EditText et_phone;
    private EditText et_password;
    private TextView tv_forgetPass;

    /**
     * Set in onCreate before the listeners are bound, so the anonymous callbacks below can use it
     * as their Context.
     */
    private SignInActivity activityInstance;

    /**
     * Created in signin and handed to FCS.postWithNetCheck; every finishing path of a login
     * attempt passes it to hideDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * A Handler built without a Looper binds to the thread that constructs it, which is the thread
     * creating the activity. Message 0 is the only case handled.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Reads the phone and server password that onDataSuccess stored before calling
                    // EMClient.login, so both belong to the most recent login attempt.
                    Map<String, String> params = new HashMap<>();
                    params.put("phone", hxphone);
                    params.put("NewPassword", hxnewpass);
                    FCS.post(Constants.URLPREFIX + "ReviseUserHXPassword", params, new VosMSCallCallback(false) {
                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                        }

                        @Override
                        public void onDataSuccess(String data) {

                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network error here only shows a toast; no retry or other follow-up
                            // is made.
                            ToastUtil.getInstance().makeText(SignInActivity.this, "登录失败，请切换网络后重试");
                        }
                    });
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Written in signin's onDataSuccess and read only by myHandler: the phone and the
     * server-issued chat password of the last login.
     */
    private String hxphone;
    private String hxnewpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Must be assigned before bindEvent so that no listener can ever see it as null.
        activityInstance = this;
        initView();
        bindEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of sign-up, leaves the screen unchanged.
        if (requestCode == REQUESTCODE_SIGNUP) {
            switch (resultCode) {
                case RESULTCODE_SIGNUP_AUTO_LOGIN_FAIL:
                    //自动登录失败
                    if (data.hasExtra("phone")) {
                        String phone = data.getStringExtra("phone");
                        setUIPhone(phone);
                    }
                    break;
                case RESULTCODE_SIGNUP_OK:
                    //注册成功 且已经自动登录，走促成登录成功的流程即可
                    jumpToNextActivity();
                    break;
            }
        }
    }

    /**
     * A null or empty phone is ignored, so whatever the user already typed is kept.
     */
    private void setUIPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            et_phone.setText(phone);
        }
    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_forgetPass = (TextView) findViewById(R.id.tv_fogetPass);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_signin = (TextView) findViewById(R.id.et_signin);
    }


    private void bindEvent() {
        tv_forgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入忘记密码页面
                Intent intent = new Intent(SignInActivity.this, ForgetPassActivity.class);
                startActivity(intent);
            }
        });
        tv_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signin();
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignInActivity.this, SignUpActivity.class);
                startActivityForResult(intent, REQUESTCODE_SIGNUP);
            }
        });
        // Returning false lets the EditText still handle the key. Checking ACTION_DOWN makes one
        // Enter press start signin once rather than again on ACTION_UP.
        et_password.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    signin();
                }
                return false;
            }
        });
        et_phone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                int length = s.length();
                // Moves focus to the password field once the phone reaches exactly 11 characters,
                // the same length isValid requires.
                if (length == 11) {
                    et_password.requestFocus();
                }
            }
        });

    }

    /**
     * The network check runs first. After that, the first failing rule shows its toast and returns
     * false. For example, a 10-digit phone gives the wrong-phone hint, and an 11-digit phone with
     * a 5-character password gives the wrong-password hint. The method returns true only with a
     * network, 11 phone characters and at least 6 password characters.
     */
    private boolean isValid() {
        if (Utils.getInstance().checkNetWithToast(this)) {
            if (et_phone.length() <= 0) {
                ToastUtil.getInstance().makeText(this, getString(R.string.hint_input_phone));
            } else if (et_phone.length() != 11) {
                ToastUtil.getInstance().makeText(this, getString(R.string.hint_wrong_phone));
            } else if (et_password.length() < 6) {
                ToastUtil.getInstance().makeText(this, getString(R.string.hint_wrong_pw));
            } else {
                return true;
            }
        }
        return false;
    }

    private void signin() {
        if (isValid()) {
            final String phone = et_phone.getText().toString();
            final String pass = et_password.getText().toString();

            // A second check layer after isValid: the phone must pass isValidSimple, and the
            // password must pass checkPassword before any request or dialog is created.
            if (!Utils.getInstance().isValidSimple(phone)) {
                ToastUtil.getInstance().makeText(activityInstance, getString(R.string.enter_phone));
            } else if (VerificationUtils.getInstance().checkPassword(activityInstance, pass)) {
                progressDialog = ProgressDialog.show(this, "",
                        getString(R.string.hint_logining));
                // Both settings let the user dismiss the dialog by tapping outside it or pressing
                // Back.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);
                map.put("password", pass);
                FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "UserLogin", map, new VosMSCallCallback() {
                    @Override
                    public void onDataSuccess(String data) {
                        try {
                            Gson gson = new Gson();
                            BNUserInfo bnUserInfo = gson.fromJson(data, BNUserInfo.class);
                            // These are stored before EMClient.login so the handler's
                            // ReviseUserHXPassword request can read them if the chat login fails.
                            hxphone = phone;
                            hxnewpass = bnUserInfo.getUserinfo().getPass();
                            // Closes the local database while the previous user is still current,
                            // before setCurrentUserName switches to the new phone.
                            DemoDBManager.getInstance().closeDB();
                            //环信登录使用的用户名和密码
                            HXHelper.getInstance().setCurrentUserName(phone);
                            String userid = bnUserInfo.getUserinfo().getId();
                            // Preferences are written before the chat login, so the token and
                            // credentials stay saved even if that login later fails.
                            storeLoginInfo(userid, phone, pass, bnUserInfo.getToken(), bnUserInfo.getOpenDirectdial(), bnUserInfo.getUserinfo().getCall_mode(), bnUserInfo.getUserinfo().getCall_appear(), bnUserInfo.getUserinfo().getCode());
                            // The chat login uses the phone as user name and the password from the
                            // server reply, not the password typed into the form.
                            EMClient.getInstance().login(phone, hxnewpass, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    try {
                                        DeviceUtils.getInstance().hideDialog(progressDialog);
                                        jumpToNextActivity();
                                        // Fetches the configured user info on a separate thread
                                        // after navigation has started; this activity has already
                                        // called finish by then.
                                        Thread t = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //登录成功，获取事先配置好的用户信息
                                                App.getInstance().getCurrentUser();
                                            }
                                        });
                                        t.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        DeviceUtils.getInstance().hideDialog(progressDialog);
                                    }
                                }

                                @Override
                                public void onError(int i, String s) {
                                    // The follow-up request is handed to myHandler instead of
                                    // being made inside this callback.
                                    myHandler.sendEmptyMessage(0);
                                    DeviceUtils.getInstance().hideDialog(progressDialog);
                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                        } catch (Exception e) {
                            DeviceUtils.getInstance().hideDialog(progressDialog);
                            ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDataError(JSONObject ret) {
                        // Runs for a server-reported failure: the base callback handles the reply
                        // first, then the dialog is hidden.
                        super.onDataError(ret);
                        DeviceUtils.getInstance().hideDialog(progressDialog);
                    }
                }, progressDialog);
            }
        }
    }

    /**
     * 存入登录信息
     *
     * @param id
     * @param phone
     * @param passWd
     */
    private void storeLoginInfo(String id, String phone, String passWd, String token, String opendirectdial, String call_mode, String call_appear, String code) {
        // Stores eight values, including the token, phone, typed password, user id and recommend
        // code.
        PreferenceUtils.getInstance().setToken(token);
        PreferenceUtils.getInstance().setPhone(phone);
        PreferenceUtils.getInstance().setPassWd(passWd);
        PreferenceUtils.getInstance().setUserId(id);
        PreferenceUtils.getInstance().setRecommendCode(code);
        PreferenceUtils.getInstance().setOpenDirectdial(opendirectdial);
        // Only the exact string "1" turns each call flag on; any other value stores false.
        PreferenceUtils.getInstance().setCallQuick(call_mode.equals("1"));
        PreferenceUtils.getInstance().setCallHide(call_appear.equals("1"));
        // Marks that a login has completed.
        PreferenceUtils.getInstance().setFirstLogin(false);
    }

    private void jumpToNextActivity() {
        // A new install goes to PermissionActivity first; otherwise the user goes straight to
        // NewMainActivity.
        boolean newInstall = Utils.getInstance().isNewInstall();
        if (newInstall) {
            //检测权限
            Intent intent = new Intent(SignInActivity.this, PermissionActivity.class);
            // CLEAR_TOP with SINGLE_TOP plus finish() removes the sign-in screen, so Back does not
            // return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(SignInActivity.this, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
