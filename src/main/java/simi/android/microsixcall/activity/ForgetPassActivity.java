/*
 * A password-recovery screen: the user enters a phone number, requests a verification code, then
 * submits the phone number and code to get the password shown on screen. Tapping the send label
 * runs isYzmValid and then sendYZM, which posts to "Verification". On success it sets count to
 * YZMTIME and schedules the TimerTask every second. The task counts the label down on the UI
 * thread; at zero it re-enables the label and swaps in a new Timer and task pair. findPass posts
 * to "Forgetpassword" and shows the "password" field of the reply. onDestroy cancels the timer,
 * and the null timer then makes a late success reply return early.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.widget.CustomDialog;

public class ForgetPassActivity extends BaseNewActivity {
    /**
     * Countdown length. With ticks one second apart, starting at 0 s, the ticks at 0 to 59 s show
     * 60 down to 1, and the tick at 60 s restores the label.
     */
    private static final int YZMTIME = 60;// 间隔(秒)
    private EditText et_phone;
    private ImageView back;
    private TextView tv_pass,btn_send_yzm;
    private EditText et_yzm;
    /**
     * A TimerTask can be scheduled only once, and a cancelled Timer takes no new tasks, so each
     * countdown needs a fresh pair from initTimer. Both are null between cancelTimer and the next
     * initTimer.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds left in the countdown; 0 means no countdown is running, and only then does a tap on
     * the send label start a request.
     */
    private int count;
    private Button btn_forget_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting at 0 lets the first tap through.
        count = 0;
        setContentView(R.layout.activity_forget_pass);
        setTitle("找回密码");
        // The pair is built here but not scheduled; only a successful send schedules it.
        initTimer();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks from touching views after the screen is gone, and leaves timer null so a
        // late send reply is ignored.
        cancelTimer();
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its tasks on a background thread, so the label is changed only on the
                // UI thread.
                runOnUiThread(new Runnable() {// UI thread
                    @Override
                    public void run() {
                        if (count == 0) {
                            btn_send_yzm.setText("获取验证码");
                            btn_send_yzm.setEnabled(true);
                            // Cancelling makes this pair unusable, so initTimer builds a new one
                            // for the next send.
                            cancelTimer();
                            initTimer();
                        } else {
                            // The label shows the value before it is decremented, so the first
                            // tick shows 60.
                            btn_send_yzm.setText(count + "s后重发");
                            count--;
                        }
                    }
                });
            }
        };
    }

    /**
     * 取消计时器
     */
    private void cancelTimer() {
        // Both are cancelled and nulled; it is safe to call more than once, as the null checks
        // show.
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
        et_phone = (EditText) findViewById(R.id.et_phone);

        back = (ImageView) findViewById(R.id.forget_pass_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_yzm = (EditText) findViewById(R.id.et_yzm);

        btn_send_yzm = (TextView) findViewById(R.id.btn_send_yzm);
        btn_send_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a countdown are ignored; while a request is in flight the label is
                // also disabled by sendYZM.
                if (count == 0) {
                    sendYZM();
                }

            }
        });
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        btn_forget_pass = (Button) findViewById(R.id.btn_forget_pass);

        btn_forget_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findPass();
            }
        });
    }

    private boolean isValid() {
        // Only network availability is checked here; the phone and code fields are sent even if
        // empty.
        if (!Utils.getInstance().checkNetWithToast(this)) {
            return false;
        }
        return true;
    }

    private void findPass() {
        if (isValid()) {
            String phone = et_phone.getText().toString();
            String code = et_yzm.getText().toString();
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("verification", code);
            FCS.post(Constants.URLPREFIX + "Forgetpassword", params,
                    new VosMSCallCallback(getString(R.string.hint_change_passwd_fail)) {

                        @Override
                        public void onDataSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString returns an empty string when the key is absent, so the
                                // label may be cleared.
                                String result = jsonObject.optString("password");
                                tv_pass.setText(result);
                                // Disabled after a successful lookup, so the request is not
                                // repeated from this screen.
                                btn_forget_pass.setEnabled(false);
                            } catch (JSONException e) {
                                // A reply that is not JSON leaves the screen unchanged.
                                e.printStackTrace();
                            }
                        }


                    });

        }

    }





    // 判断发送验证码
    private boolean isYzmValid() {
        if (!Utils.getInstance().checkNetWithToast(this)) {
            return false;
        }
        // length() is the number of characters typed; an empty phone field shows a toast and
        // blocks the request.
        if (et_phone.length() <= 0) {
            ToastUtil.getInstance().makeText(this,
                    getString(R.string.hint_phone));
            return false;
        }
        return true;
    }

    private void sendYZM() {
        if (isYzmValid()) {
            // Disabled before the request so a second send cannot start while this one is in
            // flight; onDataError or the end of the countdown re-enables it.
            btn_send_yzm.setEnabled(false);
            final CustomDialog dialog = Utils.getInstance().getDialog(this,
                    getString(R.string.sending_yzm));
            dialog.show();

            String phone = et_phone.getText().toString();

            Map<String, String> params = new HashMap<String, String>();
            params.put("Vtype", "2");
            params.put("phone", phone);
            FCS.post(Constants.URLPREFIX + "Verification", params,
                    new VosMSCallCallback(
                            getString(R.string.hint_send_yzm_fail)) {
                        @Override
                        public void onDataProcessed() {
                            super.onDataProcessed();
                            // The sending dialog is dismissed in this hook, and only if it is
                            // still showing.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onDataSuccess(String response) {
                            // A reply after the screen closed starts no countdown.
                            if (timer == null) {
                                return;
                            }
                            ToastUtil.getInstance().makeText(ForgetPassActivity.this,
                                    getString(R.string.hint_send_yzm_success));
                            // 发送验证码成功才开始启动计时器，
                            count = YZMTIME;
                            timer.scheduleAtFixedRate(task, 0, 1000);

                            // Moves the cursor to the code field for the next step.
                            et_yzm.requestFocus();
                        }

                        @Override
                        public void onDataError(JSONObject response) {
                            super.onDataError(response);

                            // On error no countdown runs and count stays 0, so re-enabling the
                            // label lets the user retry right away.
                            btn_send_yzm.setEnabled(true);

                        }
                    });
        }
    }
}
