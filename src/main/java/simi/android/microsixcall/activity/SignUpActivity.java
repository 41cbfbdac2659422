/*
 * Registers a new account by phone number, password and SMS code, then signs the new user in. The
 * send-code button posts a Verification request. Once that succeeds, a timer counts down 60
 * seconds on the UI thread before the button works again. Signing up validates the form, posts
 * UserRegister, stores the returned token and settings in preferences, and logs into the EMClient
 * chat service with the password the server returns. A failed chat login goes through myHandler,
 * which asks the server to revise that chat password and tells the user to log in again.
 */
package simi.android.microsixcall.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import simi.android.microsixcall.HXBase.HXHelper;
import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.Utils.VerificationUtils;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.bean.BNUserInfo;
import simi.android.microsixcall.db.DemoDBManager;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;

public class SignUpActivity extends BaseNewActivity {
    private ImageView back;
    private EditText et_phone;
    private EditText et_yzm;
    private EditText et_password;
    private TextView btn_send_yzm;
    private TextView btn_signup;
    private ProgressDialog progressDialog;
    /**
     * Phone and server-issued chat password of the account just created or logged in. Both are set
     * before the chat login, so the password-revision request in myHandler can send them.
     */
    private String hxnewpass;
    private String hxphone;
    private TextView tv_condition;
    private LinearLayout layout_condition;
    private ImageView img_condition;
    /**
     * True while the terms box is ticked. It starts ticked, and isValid refuses to sign up while
     * it is false.
     */
    private boolean isCondition = true;
    /**
     * Seconds left in the resend countdown; 0 means no countdown is running.
     */
    private int count = 0;
    private static final int YZMTIME = 60;
    /**
     * A java.util.Timer cannot be restarted once cancelled, and a TimerTask cannot be scheduled
     * twice. So initTimer rebuilds both after every countdown, and cancelTimer sets both to null.
     */
    private Timer timer;
    private TimerTask task;
    private SignUpActivity activityInstance;

    /**
     * Created on the thread that builds the activity. Messages sent from the chat login callback
     * are therefore handled on the main thread, where the request and its toasts run. Message 0 is
     * the only one acted on.
     */
    Handler myHandler = new Handler() {
        // 重写消息处理函数
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Map<String, String> params = new HashMap<>();
                    params.put("phone", hxphone);
                    params.put("NewPassword", hxnewpass);
                    // Sends the phone and the chat password returned at sign-up so the server can
                    // set that chat password again.
                    FCS.post(Constants.URLPREFIX + "ReviseUserHXPassword", params, new VosMSCallCallback() {
                        @Override
                        public void onResponse(String dataPacket) {
                            super.onResponse(dataPacket);
                            try {
                                // The reply is parsed only to check that it is JSON. The toast
                                // asking for a fresh login is shown only when parsing succeeds; a
                                // parse failure is just printed.
                                new JSONObject(dataPacket);
                                ToastUtil.getInstance().makeText(SignUpActivity.this, "网络异常，请重新登录");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDataSuccess(String dataPacket) {

                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            ToastUtil.getInstance().makeText(SignUpActivity.this, "自动登录失败，请切换网络后重试");
                        }
                    });
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        activityInstance = this;
        // The timer is built before any click, so sendYZM finds one to schedule unless the
        // activity has been destroyed.
        initTimer();
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown and nulls the timer, which is what the sendYZM success
        // callback checks before scheduling.
        cancelTimer();
    }

    private void initTimer() {
        timer = new Timer();
        task = new TimerTask() {
            public void run() {//必须在ui线程中操作
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // Example: sendYZM sets count to 60 and schedules this at once and then
                        // every second. The button reads 60s, 59s and so on down to 1s over the
                        // first 59 seconds. The tick at 60 seconds sees 0, re-enables the button
                        // and swaps in a fresh timer and task for the next send.
                        if (count == 0) {
                            btn_send_yzm.setText("获取验证码");
                            btn_send_yzm.setEnabled(true);
                            cancelTimer();
                            initTimer();
                        } else {
                            btn_send_yzm.setText(count + "s后重发");
                            count--;
                        }
                    }
                });

            }
        };
    }

    /**
     * Calling it again does nothing once both fields are null.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void initView() {
        et_phone= (EditText)findViewById(R.id.et_phone);
        et_yzm= (EditText)findViewById(R.id.et_yzm);
        back=(ImageView)findViewById(R.id.register_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_send_yzm = (TextView)findViewById(R.id.btn_send_yzm);
        btn_send_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendYZM();

            }
        });

        et_password=(EditText)findViewById(R.id.et_password);
        tv_condition = (TextView)findViewById(R.id.tv_condition);
        tv_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user agreement page in NewWebActivity, passing the page title and the
                // help page URL under the name and url extras.
                Intent intent = new Intent(SignUpActivity.this,NewWebActivity.class);
                intent.putExtra("name","《微6电话用户协议》");
                intent.putExtra("url", Constants.VOSURL + "/help.php");
                startActivity(intent);
            }
        });
        layout_condition = (LinearLayout)findViewById(R.id.layout_condition);
        // img_condition is looked up a few lines below, after this listener is set. It is only
        // read at click time, by which point initView has finished.
        layout_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isCondition){
                    img_condition.setBackgroundResource(R.mipmap.btn_tick_off);
                    isCondition = false;
                }else {
                    img_condition.setBackgroundResource(R.mipmap.btn_tick);
                    isCondition = true;
                }

            }
        });
        img_condition = (ImageView)findViewById(R.id.img_condition);

        btn_signup = (TextView)findViewById(R.id.btn_signup);
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();

            }
        });
    }

    /**
     * Checks run in order and only the first failure is shown: empty phone, a length other than 11
     * characters, then an unticked terms box. For example, a 10-digit number shows the wrong-phone
     * hint even if the box is also unticked.
     */
    private boolean isValid() {
        boolean flag = false;
        if (et_phone.length() <= 0) {
            ToastUtil.getInstance().makeText(activityInstance, getString(R.string.hint_input_phone));
        } else if (et_phone.length() != 11) {
            ToastUtil.getInstance().makeText(activityInstance, getString(R.string.hint_wrong_phone));
        }else if(!isCondition){
            Toast.makeText(this,"请勾选同意服务条款和隐私政策",Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }

        return flag;

    }

    /**
     * The network check, empty-code check and password check run only after isValid passes. Each
     * failure returns without sending a request.
     */
    private void signup() {
        if (isValid()) {
            if (!Utils.getInstance().checkNet(this)) {
                Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
                return;
            }
            final String phone = et_phone.getText().toString();
            final String pass = et_password.getText().toString();
            String code = et_yzm.getText().toString();
            if (code.equals("")) {
                ToastUtil.getInstance().makeText(this, "验证码不能为空");
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("password", pass);

            params.put("verification", code);
            // The password is checked after the params map is built. If checkPassword rejects it,
            // nothing is sent and no dialog appears.
            boolean isPasswordCanUse = VerificationUtils.getInstance().checkPassword(activityInstance, pass);

            if (isPasswordCanUse) {
                // The dialog can be dismissed by back or by touching outside. Nothing here ties
                // that to the request, which keeps running.
                progressDialog = ProgressDialog.show(this, null, "正在注册...");
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);
                FCS.postWithNetCheck(Constants.URLPREFIX + "UserRegister", params, new VosMSCallCallback() {
                    @Override
                    public void onDataError(JSONObject dataPacket) {
                        super.onDataError(dataPacket);
                        // Only this error path and the chat login callbacks hide the dialog. A
                        // successful registration keeps it up until the chat login finishes.
                        hideDialog();
                    }

                    @Override
                    public void onDataSuccess(String dataPacket) {
                        Gson gson = new Gson();
                        BNUserInfo bnUserInfo = gson.fromJson(dataPacket, BNUserInfo.class);

                        hxphone = phone;
                        // The chat login uses this server-issued password, not the one typed in
                        // the form. The typed one is what storeLoginInfo saves.
                        hxnewpass = bnUserInfo.getUserinfo().getPass();
                        DemoDBManager.getInstance().closeDB();// 手机端sqlite 清理
                        // 保存当前
                        HXHelper.getInstance().setCurrentUserName(phone);
                        String userid = bnUserInfo.getUserinfo().getId();
                        String token = bnUserInfo.getToken();
                        String opendirectdial = bnUserInfo.getOpenDirectdial();
                        String callquick = bnUserInfo.getUserinfo().getCall_mode();
                        String callhide = bnUserInfo.getUserinfo().getCall_appear();
                        storeLoginInfo(userid, phone, pass, token, opendirectdial, callquick, callhide);

                        // 登录环信
                        EMClient.getInstance().login(phone, hxnewpass, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                try {
                                    // Reports success to the caller with SignInActivity's sign-up
                                    // result code before the activity closes.
                                    setResult(SignInActivity.RESULTCODE_SIGNUP_OK);
                                    // Loads the current user on a separate thread so the activity
                                    // can finish without waiting for it.
                                    Thread thread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            App.getInstance().getCurrentUser();
                                        }
                                    });
                                    thread.start();

                                    finish();
                                    hideDialog();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                // The dialog is hidden whatever the follow-up request returns, and
                                // the activity stays open so the user can try again.
                                myHandler.sendEmptyMessage(0);//发送消息
                                hideDialog();
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                    }
                });
            }
        }
    }

    private void hideDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Unlike isValid, this needs only a network connection and a non-empty phone. Length and the
     * terms box are not checked before a code is requested.
     */
    private boolean isYzmValid() {
        boolean flag = false;
        if (!Utils.getInstance().checkNetWithToast(this)) {
            return false;
        }
        if (et_phone.length() <= 0) {
            ToastUtil.getInstance().makeText(this,getString(R.string.hint_phone));
        } else {
            flag = true;
        }
        return flag;
    }


    private void sendYZM() {
        if (isYzmValid()) {
            // Disabled at once so repeated taps cannot send several requests. onDataError
            // re-enables it; on success, the countdown re-enables it when it reaches 0.
            btn_send_yzm.setEnabled(false);
            String phone = et_phone.getText().toString();
            Map<String, String> params = new HashMap<>();
            params.put("Vtype", "0");
            params.put("phone", phone);
            FCS.post(Constants.URLPREFIX + "Verification", params, new VosMSCallCallback(getString(R.string.hint_send_yzm_fail)) {
                @Override
                public void onDataProcessed() {
                    super.onDataProcessed();
                }

                @Override
                public void onDataSuccess(String dataPacket) {
                    // A reply after the screen closed starts no countdown.
                    if (timer == null) {
                        return;
                    }
                    Toast.makeText(SignUpActivity.this,getString(R.string.hint_send_yzm_success),Toast.LENGTH_SHORT).show();
                    et_yzm.setEnabled(true);
                    // Scheduling with zero delay shows 60s immediately; the tick logic is in
                    // initTimer.
                    count = YZMTIME;
                    timer.scheduleAtFixedRate(task, 0, 1000);
                }

                @Override
                public void onDataError(JSONObject dataPacket) {
                    super.onDataError(dataPacket);
                    btn_send_yzm.setEnabled(true);
                }
            });
        }
    }
    /**
     * Logs an existing account in with the given phone and password, following the same
     * store-and-chat-login steps as the success path of signup. If the server reports an error,
     * the activity finishes with RESULTCODE_SIGNUP_AUTO_LOGIN_FAIL and puts the phone under PHONE
     * in the result Intent.
     */
    private void signin(final String phone, final String pass) {
        // 拼接用户名密码
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("password", pass);
        FCS.postWithNetCheck(Constants.URLPREFIX + "UserLogin", map, new VosMSCallCallback() {
            @Override
            public void onDataError(JSONObject dataPacket) {
                super.onDataError(dataPacket);
                hideDialog();
                ToastUtil.getInstance().makeText(SignUpActivity.this,getString(R.string.hint_auto_login_fail));
                Intent result = new Intent();
                result.putExtra(PHONE, phone);
                setResult(SignInActivity.RESULTCODE_SIGNUP_AUTO_LOGIN_FAIL, result);
                finish();
            }

            @Override
            public void onDataSuccess(String dataPacket) {
                Gson gson = new Gson();
                BNUserInfo bnUserInfo = gson.fromJson(dataPacket, BNUserInfo.class);
                hxphone = phone;
                hxnewpass = bnUserInfo.getUserinfo().getPass();
                DemoDBManager.getInstance().closeDB();// 手机端sqlite 清理
                // 保存当前
                HXHelper.getInstance().setCurrentUserName(phone);
                String userid = bnUserInfo.getUserinfo().getId();
                String token = bnUserInfo.getToken();
                String opendirectdial = bnUserInfo.getOpenDirectdial();
                String callquick = bnUserInfo.getUserinfo().getCall_mode();
                String callhide = bnUserInfo.getUserinfo().getCall_appear();
                storeLoginInfo(userid, phone, pass, token, opendirectdial, callquick, callhide);

                // 登录环信
                EMClient.getInstance().login(phone, hxnewpass, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        try {
                            setResult(SignInActivity.RESULTCODE_SIGNUP_OK);
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    App.getInstance().getCurrentUser();
                                }
                            });
                            thread.start();

                            finish();
                            hideDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        myHandler.sendEmptyMessage(0);//发送消息
                        hideDialog();
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            }
        });
    }

    /**
     * Persists the session in preferences. Only the exact string "1" turns call-quick or call-hide
     * on; any other value, such as "0", turns it off. The first-login flag is cleared last.
     */
    private void storeLoginInfo(String userid, String phone, String pass, String token, String opendirectdial, String callquick, String callhide) {
        PreferenceUtils.getInstance().setToken(token);
        PreferenceUtils.getInstance().setPhone(phone);// 保存用户名
        PreferenceUtils.getInstance().setPassWd(pass); // 保存密码
        PreferenceUtils.getInstance().setUserId(userid); // 保存userid
        PreferenceUtils.getInstance().setCallQuick(callquick.equals("1"));
        PreferenceUtils.getInstance().setCallHide(callhide.equals("1"));
        PreferenceUtils.getInstance().setOpenDirectdial(opendirectdial);
        PreferenceUtils.getInstance().setFirstLogin(false);
    }

    /**
     * Extra key under which signin returns the phone number.
     */
    public static final String PHONE = "phone";
}
