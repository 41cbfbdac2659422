/*
 * Drives the SIP calling side of the app. It fetches SIP credentials over HTTP, logs in through
 * DomainLoginIn, and tells the caller's Handler when that is done. It also starts and stops
 * LinphoneService, places and ends calls through LinphoneManager's core, and limits audio codecs
 * to G729. It picks a dial mode from stored preferences and the network type. A typical flow is
 * startSipServices or startServicesAndAty, then one of the registerUser overloads (whose Handler
 * message carries the server's mobilegs value), then doCall and later doHangUp. The methods act on
 * the shared LinphoneCore and preference store rather than on fields of this class.
 */
package simi.android.microsixcall.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.LinphoneManager;
import org.linphone.LinphoneService;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.Log;
import org.linphone.ui.AddressText;

import simi.android.microsixcall.R;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.MyStringRequest;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;

public class DirectDialUtil {
    /**
     * Log tag used when the GET registration logs the mobilegs value.
     */
    private String TAG="DirectDialUtil";
    public static final int WAY_DIRECTLY = 0;
    public static final int WAY_RETURN = 1;
    public static final int WAY_AUTO = 2;
    /**
     * Created on the first getInstance call and then reused; the class keeps no per-call state
     * besides TAG.
     */
    static DirectDialUtil instance;

    public static DirectDialUtil getInstance() {
        if (instance == null) {
            instance = new DirectDialUtil();
        }
        return instance;
    }

    /**
     * Starts LinphoneService before launching the intent's activity; if startService throws, the
     * exception is rethrown and the activity is not started.
     */
    public void startServicesAndAty(Context activity, Intent intent) {
        try {
            activity.startService(new Intent(activity, LinphoneService.class));
        } catch (Exception ex) {
            throw ex;
        }
        activity.startActivity(intent);

    }

    /**
     * Stops LinphoneService from the given activity; any exception from stopService reaches the
     * caller unchanged.
     */
    public void stopServices(Activity activity) {
        try {
            activity.stopService(new Intent(activity, LinphoneService.class));
        } catch (Exception ex) {
            throw ex;
        }

    }
    /**
     * 注册到sip服务器
     *
     * @param activityInstance
     * @param url
     * @param phone
     * @param callHandler
     */
    public void registerUser(final Activity activityInstance, String url, final String phone, final Handler callHandler) {
        // Sends a GET through the app-wide Volley queue. Every failure path shows a toast and
        // finishes activityInstance: a server msg other than "0", unparsable JSON, or a network
        // error.
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        MyStringRequest myStringRequest = new MyStringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String  msg = jsonObject.getString("msg");
                            // A msg of exactly "0" marks success; any other value is shown to the
                            // user as the toast text.
                            if (msg.equals("0")) {
                                String encodedPassword = jsonObject.getString("password");
                                final String mobilegs = jsonObject.getString("mobilegs");
                                Log.d(TAG,mobilegs);
                                // The password arrives Base64-encoded; the decoded bytes become a
                                // String in the platform default charset, then logIn uses phone as
                                // user name against Constants.SIPURL.
                                String pwd = new String(Base64T.getInstance().decode(encodedPassword));
                                DomainLoginIn dologin = new DomainLoginIn(activityInstance);
                                dologin.logIn(phone, pwd, Constants.SIPURL, false);
                                        // The handler is notified from a new thread after a 3.5 s
                                        // sleep, so the response callback returns at once. Message
                                        // what 0 carries mobilegs as obj; an interrupted sleep
                                        // still sends the message, only earlier.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(3500);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                Message message = new Message();
                                                message.what = 0;
                                                message.obj = mobilegs;
                                                callHandler.sendMessage(message);
                                            }
                                        }).start();
                            } else {
                                ToastUtil.getInstance().makeText(activityInstance, msg);
                                activityInstance.finish();
                                return;
                            }
                        } catch (JSONException e) {
                            // Missing keys or malformed JSON end here and close the activity with
                            // a generic program error.
                            ToastUtil.getInstance()
                                    .makeText(activityInstance, activityInstance.getResources().getString(R.string.program_err));
                            activityInstance.finish();
                            e.printStackTrace();
                            return;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley network or HTTP errors close the activity with a network error toast.
                ToastUtil.getInstance()
                      .makeText(activityInstance, activityInstance.getResources().getString(R.string.network_err));
                activityInstance.finish();
            }
        });
        requestQueue.add(myStringRequest);
    }

    /**
     * 注册到sip服务器（多方回拨）
     *
     * @param activityInstance
     * @param url
     * @param token
     * @param phone
     * @param callHandler
     */
    public void registerUser(final Activity activityInstance, String url, String token, final String phone, String times, String callphone, String callmodetwo, final Handler callHandler) {
        // Multi-party callback variant: posts phone, token, time_s, call and call_modetwo through
        // FCS.postWithNetCheck, which hands the reply to this VosMSCallCallback.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("token", token);
        map.put("time_s", times);
        map.put("call", callphone);
        map.put("call_modetwo", callmodetwo);
        FCS.postWithNetCheck(url, map, new VosMSCallCallback() {
            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
            }

            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    // Credentials sit under the "type" object. If it is missing, optJSONObject
                    // returns null, the next getString throws, and the catch below shows a parse
                    // error toast without finishing the activity.
                    JSONObject jsonObject = new JSONObject(dataPacket).optJSONObject("type");
                    String encodedPassword = jsonObject.getString("password");
                    final String mobilegs = jsonObject.getString("mobilegs");
                    String pwd = new String(Base64T.getInstance().decode(encodedPassword));
                    DomainLoginIn dologin = new DomainLoginIn(activityInstance);
                    dologin.logIn(phone, pwd, Constants.SIPURL, false);
                            // Same delayed notification as the GET variant: what 0 with mobilegs,
                            // sent from a background thread after 3.5 s.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(3500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = mobilegs;
                                    callHandler.sendMessage(message);
                                }
                            }).start();
                } catch (Exception e) {
                    ToastUtil.getInstance().makeText(activityInstance, activityInstance.getResources().getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();

                }
            }


        });
    }

    /**
     * 注册到sip服务器（单方回拨）
     *
     * @param activityInstance
     * @param url
     * @param token
     * @param phone
     * @param callHandler
     */
    public void registerUser(final Activity activityInstance, String url, String token, String phone, String callphone, final Handler callHandler) {
        // Single-party callback variant: only token and callphone are posted; phone serves only as
        // the SIP user name for logIn.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("callphone", callphone);
        FCS.postWithNetCheck(url, map, new VosMSCallCallback() {

            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
            }

            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    JSONObject jsonObject = new JSONObject(dataPacket).optJSONObject("type");
                    String encodedPassword = jsonObject.getString("password");
                    final String mobilegs = jsonObject.getString("mobilegs");
                    String pwd = new String(Base64T.getInstance().decode(encodedPassword));
                    DomainLoginIn dologin = new DomainLoginIn(activityInstance);
                    dologin.logIn(phone, pwd, Constants.SIPURL, false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // obtainMessage takes a pooled Message already targeted at
                            // callHandler, so sendToTarget delivers it; what is 1019 here, not the
                            // 0 the other overloads send.
                            Message message = callHandler.obtainMessage();
                            message.what = 1019;
                            message.obj = mobilegs;
                            message.sendToTarget();
                        }
                    }).start();
                } catch (Exception e) {
                    // Unlike the multi-party variant, a parse failure here finishes the activity;
                    // the toast is shown after finish is called.
                    activityInstance.finish();
                    ToastUtil.getInstance().makeText(activityInstance, activityInstance.getResources().getString(R.string.hint_http_data_parse_error));
                    e.printStackTrace();
                }
            }

            // Server-reported errors go through the base callback first, then the activity is
            // closed.
            @Override
            public void onDataError(JSONObject result) {
                super.onDataError(result);
                activityInstance.finish();
            }
        });
    }

    //登出接口
    public void signingUser(String url, String token) {
        // Posts the token to the sign-out URL; the success reply is ignored, and errors are left
        // to VosMSCallCallback's own methods.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        FCS.postWithNetCheck(url, map, new VosMSCallCallback() {
            @Override
            public void onDataSuccess(String dataPacket) {
            }
        });
    }

    /**
     * Starts an outgoing call to mAddress. If the core then reports a current call, it registers a
     * state listener on the core.
     */
    public void doCall(Activity activityInstance, AddressText mAddress, LinphoneCoreListenerBase mListener) {

        LinphoneManager.getInstance().newOutgoingCall(mAddress);
        LinphoneCore lc = LinphoneManager.getLc();
        // A null current call right after newOutgoingCall only shows a toast, and no listener is
        // added.
        if (lc.getCurrentCall() == null) {
            ToastUtil.getInstance().makeText(activityInstance, "空的");
        } else {
            ToastUtil.getInstance().makeText(activityInstance, "有了");
            ToastUtil.getInstance().makeText(activityInstance, mAddress.getText().toString());
            ToastUtil.getInstance().makeText(activityInstance, "打了");
            mListener = new LinphoneCoreListenerBase() {
                @Override
                public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
                    if (state == LinphoneCall.State.CallEnd) {
                    }

                    if (state == LinphoneCall.State.Connected) {

                    }
                    if (state == LinphoneCall.State.Paused) {
                    }
                    if (state == LinphoneCall.State.Error) {

                    }

                    if (state == LinphoneCall.State.CallReleased) {

                    }
                }
            };
            // Each doCall that finds a current call adds another listener to the core; none is
            // removed in this class.
            lc.addListener(mListener);
        }
    }

    /**
     * Ends calls in order of preference: the current call if any, otherwise the running
     * conference, otherwise every call the core still tracks.
     */
    public void doHangUp() {
        LinphoneCore lc = LinphoneManager.getLc();
        LinphoneCall currentCall = lc.getCurrentCall();
        if (currentCall != null) {
            lc.terminateCall(currentCall);
        } else if (lc.isInConference()) {
            lc.terminateConference();
        } else {
            lc.terminateAllCalls();
        }
    }

    /**
     * Returns the stored dial type unresolved, so WAY_AUTO can come back here, unlike
     * getDirectDialWay.
     */
    public int getDialWay() {
        return PreferenceUtils.getInstance().getDialType(WAY_AUTO);
    }

    /**
     * A null context yields an empty string.
     */
    public String getDialWayName(Context context) {
        if (context == null) {
            return "";
        }
        int dialWay = PreferenceUtils.getInstance().getDialType(WAY_AUTO);
        String way = context.getString(R.string.dial_way_auto);
        // Every branch assigns way, so the label read before the switch is always replaced. Any
        // stored value other than the three constants is labelled return-call, the same as
        // WAY_RETURN.
        switch (dialWay) {
            case WAY_DIRECTLY:
                way = context.getString(R.string.dial_way_directly);
                break;
            case WAY_RETURN:
                way = context.getString(R.string.dial_way_return);
                break;
            case WAY_AUTO:
                way = context.getString(R.string.dial_way_auto);
                break;
            default:
                way = context.getString(R.string.dial_way_return);
                break;
        }

        return way;
    }

    /**
     * 设置G729
     */
    public void setG729() {
        // After the loop, G729 is the only enabled audio codec: it is enabled if needed and every
        // other payload type is disabled. A failure on one codec is printed and the loop goes on.
        final LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        PayloadType[] types = lc.getAudioCodecs();
        for (PayloadType pt : types) {
            if (pt.getMime().equals("G729")) {
                if (!LinphoneManager.getLcIfManagerNotDestroyedOrNull().isPayloadTypeEnabled(pt)) {
                    try {
                        LinphoneManager.getLcIfManagerNotDestroyedOrNull().enablePayloadType(pt, true);
                    } catch (LinphoneCoreException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    LinphoneManager.getLcIfManagerNotDestroyedOrNull().enablePayloadType(pt, false);
                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Checks the service named by Constants.WEISIXSERVICES.
     */
    public boolean startSipServices(Context mContext) {
        return startSipServices(mContext, Constants.WEISIXSERVICES);
    }

    /**
     * Returns true when the named service is already running. Otherwise it requests
     * LinphoneService and returns false, meaning the service was only just asked to start. The
     * check uses serviceName, but the service started is always LinphoneService.
     */
    public boolean startSipServices(Context mContext, String serviceName) {
        if (DeviceUtils.getInstance().isServiceWork(mContext, serviceName)) {
            return true;
        } else {
            mContext.startService(new Intent(mContext, LinphoneService.class));
            return false;
        }


    }


    /**
     * 拨打方式。
     * 0直拨 1回拨  2为自动
     *
     * @return
     */
    public int getDirectDialWay(Context context) {
        // Resolves the stored mode to a concrete one, so the result is only ever WAY_DIRECTLY or
        // WAY_RETURN. For example, open flag "1", stored WAY_AUTO and mobile data give WAY_RETURN
        // (1).
        int way;
        // Direct dial is considered only when the open-direct-dial preference equals "1" exactly.
        if (PreferenceUtils.getInstance().getOpenDirectdial("0").equals("1")) {
            //是否允许直拨
            way = PreferenceUtils.getInstance().getDialType(WAY_AUTO);

            //如果是自动模式，则判断是否wifi
            if (WAY_AUTO == way) {
                //如果是wifi，则直拨，否则回拨
                if (isWifi(context)) {
                    way = WAY_DIRECTLY;
                } else {
                    way = WAY_RETURN;
                }
            }
        } else {
            // With direct dial not allowed, the stored type is ignored and return-call is used.
            way = WAY_RETURN;
        }

        return way;
    }

    /**
     * Persists the mode read by getDialWay, getDialWayName and getDirectDialWay; no range check is
     * made here.
     */
    public void storeDialWay(int dialType) {
        PreferenceUtils.getInstance().setDialType(dialType);
    }

    /**
     * 判断是否是wifi連接
     */
    private boolean isWifi(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network counts as not WiFi; only TYPE_WIFI returns true, so mobile data or
        // ethernet lead to return-call in auto mode.
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

}
