/*
 * Shows an outgoing call screen that first asks a server to set up the call and then dials it
 * through the Linphone core. onCreate reads the dialed number and caller name from the intent,
 * sends the setup request with callHandler as the reply target, starts a waiting animation and
 * writes a call-log row. When callHandler gets message 1019, it places the call, shows the
 * returned location and registers mListener. That listener's call-state callbacks switch the
 * screen to a running timer on connect and close it on end, release or error. onDestroy stops the
 * timer, removes every account, detaches the listener and sends a cancel request; the hang-up
 * button and a double back press end the call early.
 */
package simi.android.microsixcall.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.CallLog;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.ui.AddressText;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DirectDialUtil;
import simi.android.microsixcall.Utils.NumberUtil;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.XLog;
import simi.android.microsixcall.http.Constants;

public class MyInCallActivity extends BaseNewActivity implements View.OnClickListener {
    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_phone)
    TextView tvPhone;

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.btn_hangup)
    Button btnHangup;

    @Bind(R.id.btn_speakerset)
    Button btnSpeakerset;

    @Bind(R.id.callTimer)
    Chronometer callTimer;

    @Bind(R.id.tv_call_wait)
    TextView tv_call_wait;

    private String TAG = "MyInCallActivity";
    private LinphonePreferences mPrefs;
    private AddressText mAddress;
    SimpleDraweeView img_gif;
    private String phone;

    /**
     * Tracks whether audio goes to the speaker; it is seeded from the core in onCreate and flipped
     * by each press of the speaker button.
     */
    private boolean isSpeakerEnabled = false;
    /**
     * Used as the context for toasts, broadcasts and the setup request from inside the handler and
     * the listener.
     */
    private MyInCallActivity activityInstance;

    /**
     * Call-state listener, created only once message 1019 leads to a live call; it stays null
     * otherwise, which onDestroy checks before removing it.
     */
    private LinphoneCoreListenerBase mListener;
    /**
     * Location text from the server reply; it is still empty when onCreate writes the call-log
     * row, because only the handler sets it.
     */
    private String city = "";
    /**
     * Set from the isservices extra; when it is false, the handler calls setG729 before dialing.
     */
    private boolean isServices;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incall);
        // Binding must come first, because the lines below use tvName, tvPhone and the buttons.
        ButterKnife.bind(this);
        activityInstance = this;
        phone = PreferenceUtils.getInstance().getPhone("");
        String callphone = getIntent().getStringExtra("callphone");
        callphone = NumberUtil.getInstance().filter(callphone);

        isServices = getIntent().getBooleanExtra("isservices", false);
        // The AddressText holds the number that newOutgoingCall dials later in callHandler.
        mAddress = (AddressText)findViewById(R.id.Adress);
        mAddress.setText(callphone);

        btnHangup.setOnClickListener(this);
        btnSpeakerset.setOnClickListener(this);

        tvName.setText(getIntent().getStringExtra("name"));
        tvPhone.setText(callphone);
        String token = PreferenceUtils.getInstance().getToken("");
        phone = NumberUtil.getInstance().filter(phone);
        String url = Constants.URLPREFIX + "WeiLiuSipcall";
        // The setup request answers through callHandler, which is where the call is actually
        // placed; the token and the own number come from stored preferences, and the number is
        // filtered the same way as the dialed one.
        DirectDialUtil.getInstance().registerUser(activityInstance,url, token, phone,callphone,callHandler);
        LinphoneCore linphoneCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (linphoneCore != null) {
            isSpeakerEnabled = linphoneCore.isSpeakerEnabled();
            // Re-applies the core's current speaker setting, so the route and isSpeakerEnabled
            // start out matching.
            LinphoneManager.getLc().enableSpeaker(isSpeakerEnabled);
        }
        changeToReceive();
        // Logs the call as soon as the screen opens, with duration "2", type "2"
        // (CallLog.Calls.OUTGOING_TYPE) and marked as new.
        insertCallLog(callphone, "2", "2", "1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callTimer != null) {
            callTimer.stop();
        }
        // Every configured account is deleted, from the last index down, so no index shifts.
        mPrefs = LinphonePreferences.instance();
        int nbAccounts = mPrefs.getAccountCount();
        for (int i = nbAccounts - 1; i >= 0; i--) {
            mPrefs.deleteAccount(i);
        }
        // The listener is removed only while a core exists and only if callHandler ever created
        // it.
        if (LinphoneManager.getLc() != null) {
            if (mListener != null) {
                LinphoneManager.getLc().removeListener(mListener);
            }
        }
        // Tells the server to cancel the call, using the same token that was used to set it up.
        String token = PreferenceUtils.getInstance().getToken("");
        String url = Constants.URLPREFIX + "WeiLiuSipcancelcall";
        DirectDialUtil.getInstance().signingUser(url, token);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_speakerset:
                // Example: starting from false, the first press routes audio to the speaker and
                // shows the hands-free icon; the second press routes it back to the receiver and
                // restores the other icon.
                if (!isSpeakerEnabled) {
                    LinphoneManager.getInstance().routeAudioToSpeaker();
                    btnSpeakerset.setBackgroundResource(R.drawable.icon_handsfree);
                    isSpeakerEnabled = true;
                } else {
                    isSpeakerEnabled = false;
                    LinphoneManager.getInstance().routeAudioToReceiver();
                    btnSpeakerset.setBackgroundResource(R.drawable.icon_handsfree_00);
                }
                break;
            case R.id.btn_hangup:
                // Hang-up is requested before finish, so onDestroy then runs its cleanup and
                // cancel request.
                DirectDialUtil.getInstance().doHangUp();
                finish();
                break;
            default:
                break;
        }
    }

    //通话计时
    private void registerCallDurationTimer(View v, LinphoneCall call) {
        if (callTimer == null) {
            throw new IllegalArgumentException("no callee_duration view found");
        }
        // Setting the base to the current elapsed time makes the display count from zero; each
        // further call resets it to zero again.
        callTimer.setBase(SystemClock.elapsedRealtime());
        callTimer.start();
    }

    private void changeToReceive() {
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("asset:///mswait.gif"))
                .setAutoPlayAnimations(true)
                .build();
        // img_gif is looked up here rather than bound; the Connected callback later replaces its
        // animation with a still image.
        img_gif = (SimpleDraweeView) findViewById(R.id.img_gif);
        img_gif.setController(draweeController);
    }

    private void insertCallLog(String number, String duration, String type, String isNew) {
        long time = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        //添加电话
        values.put(CallLog.Calls.NUMBER, number);
        //系统当前时间
        values.put(CallLog.Calls.DATE, time);
        //设置通话时间
        values.put(CallLog.Calls.DURATION, duration);
        //设置通话类型
        values.put(CallLog.Calls.TYPE, type);
        //添加为未看状态
        values.put(CallLog.Calls.NEW, isNew);
        //添加号码归属地
        values.put(CallLog.Calls.CACHED_NUMBER_LABEL, city);

        // insert returns null when no row is written, and then no broadcast goes out.
        Uri insert = getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);

        if (insert != null) {
            try {
                // parseId reads the new row id from the returned Uri; if that fails, the error is
                // logged and the broadcast is skipped.
                long callId = ContentUris.parseId(insert);
                sendBroad(callId, number, time);
            } catch (Exception e) {
                e.printStackTrace();
                XLog.e("insertCallLog", "" + e.getMessage());
            }
        }

    }

    private void sendBroad(long callId, String number, long time) {
        // Local broadcast under the action insert_call_log, carrying the number, the insert time
        // and the new row id.
        Intent data = new Intent("insert_call_log");
        data.putExtra("number", number);
        data.putExtra("date", time);
        data.putExtra("_id", callId);
        LocalBroadcastManager.getInstance(activityInstance).sendBroadcast(data);
    }

    /**
     * Receives the reply to the setup request sent in onCreate; only code 1019 leads to dialing,
     * and other messages go straight to the default handling.
     */
    Handler callHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1019:
                    // A reply after the user hung up or left places no call.
                    if (isFinishing()) {
                        break;
                    }
                    //拨打外呼号码
                    if (!isServices){
                        DirectDialUtil.getInstance().setG729();
                    }
                    LinphoneManager.getInstance().newOutgoingCall(mAddress);

                    LinphoneCore lc = LinphoneManager.getLc();

                    // msg.obj is shown as the location and kept in city.
                    tvAddress.setText(String.valueOf(msg.obj));
                    city = String.valueOf(msg.obj);
                    // If there is no current call right after dialing, the call was not placed:
                    // the user is asked to retry and the screen closes, and the return also skips
                    // super.handleMessage.
                    if (lc.getCurrentCall() == null) {
                        ToastUtil.getInstance().makeText(activityInstance,getString(R.string.call_again));
                        finish();
                        return;
                    }

                    // Several checks below can call finish for the same event, for example CallEnd
                    // while no calls remain, because each check is evaluated on its own.
                    mListener = new LinphoneCoreListenerBase() {
                        @Override
                        public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
                            if (LinphoneManager.getLc().getCallsNb() == 0) {
                                XLog.i(TAG,"getCallsNb");
                                finish();
                            }
                            if (state == LinphoneCall.State.CallEnd) {
                                XLog.i(TAG,"CallEnd");
                                finish();
                            }
                            if (state == LinphoneCall.State.Connected) {
                                XLog.i(TAG,"Connected");
                                callTimer.setVisibility(View.VISIBLE);
                                tv_call_wait.setVisibility(View.GONE);
                                img_gif.setImageResource(R.drawable.wei_6_logo);
                                // Starts the timer once per active call; with a single call, the
                                // timer counts from the moment of connection.
                                for (LinphoneCall linphoneCall : LinphoneManager.getLc().getCalls()) {
                                    registerCallDurationTimer(callTimer, linphoneCall);
                                }
                            }
                            if (state == LinphoneCall.State.Paused) {
                                XLog.i(TAG,"Paused");
                            }
                            if (state == LinphoneCall.State.Error) {
                                XLog.i(TAG,"Error");
                                ToastUtil.getInstance().makeText(activityInstance,getString(R.string.call_again));
                                finish();
                            }
                            if (state == LinphoneCall.State.CallReleased) {
                                XLog.i(TAG,"CallReleased");
                                finish();
                            }

                            if (state == LinphoneCall.State.OutgoingInit) {
                                XLog.i(TAG,"OutgoingInit");
                            }
                            if (state == LinphoneCall.State.OutgoingProgress) {
                                XLog.i(TAG,"OutgoingProgress");
                            }
                            if (state == LinphoneCall.State.OutgoingRinging) {
                                XLog.i(TAG,"OutgoingRinging");
                            }
                            if (state == LinphoneCall.State.OutgoingEarlyMedia) {
                                XLog.i(TAG,"OutgoingEarlyMedia");
                                // Early media replaces the waiting text with another string while
                                // the call has not yet connected.
                                tv_call_wait.setText(R.string.wait_listener);
                            }


                            if (state == LinphoneCall.State.StreamsRunning) {
                                XLog.i(TAG,"StreamsRunning");
                            }
                        }
                    };
                    // The listener is added after newOutgoingCall, so it sees the states this call
                    // reaches from this point on.
                    lc.addListener(mListener);

                    break;
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Time of the last back press that showed the toast; it starts at 0.
     */
    long preClick;

    @Override
    public void onBackPressed() {
        // Example: on a first press at time t, the difference from 0 is far over 2000 ms, so the
        // toast shows and preClick becomes t. A press at t+1500 hangs up and closes the screen,
        // while one at t+2500 only shows the toast again.
        if ((System.currentTimeMillis() - preClick) < 2000) {
            DirectDialUtil.getInstance().doHangUp();
            finish();
        } else {
            preClick = System.currentTimeMillis();
            ToastUtil.getInstance().makeText(this, "双击结束本次通话");
        }
    }
}
