/*
 * Places a callback call to a number passed in the launch intent and shows a waiting screen until
 * the user hangs up or an incoming call rings. onCreate first cleans the number and decides
 * between the domestic and international routes. It then builds the views, registers a call-state
 * listener, and runs the steps of isValid: a length check, an optional contact-name lookup, then
 * call(). call() sends the request to the chosen route; on success it switches the screen to its
 * waiting state and writes an outgoing call-log row whose id is broadcast locally. hangUp sends
 * the matching hang-up request, retrying once on error before closing the screen.
 */
package simi.android.microsixcall.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.Utils.XLog;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;

public class BackCallActivity extends BaseNewActivity {

    /**
     * This activity itself; call() passes it as the context to FCS.postWithNetCheck.
     */
    private BackCallActivity activityInstance;


    /**
     * Number being dialled, after cleaning: separators removed, a leading "+86" stripped, or "+"
     * turned into "00".
     */
    private String call = "";
    private TextView tv_name;
    private TextView tv_care;
    private TextView tv_building;

    private ImageView img_icon;
    private Button button_gd;

    /**
     * Contact name from the intent extra "name"; if that is empty, startSearchName fills it from
     * the contacts provider.
     */
    String name = "";
    /**
     * Intent extra "city"; insertCallLog stores it as the call-log label. It is separate from the
     * city that the domestic call response returns.
     */
    private String city = "";
    private TextView tv_number_city;
    /**
     * Chooses the domestic endpoints (WeiLiuCall, WeiLiuHangup) when true and the international
     * ones (GuoJiCall, GuoJiHangUp) when false. It defaults to true, so any number that matches no
     * rule below is treated as domestic.
     */
    private boolean isInternal = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_call);
        activityInstance = this;
        // isInternalOrForeign must set call and isInternal before isValid(0) reaches call().
        // initView must bind the views before any network callback writes to them.
        isInternalOrForeign();
        initView();
        listenerForIncomingCall();
        isValid(0);
    }


    /**
     * Reads the intent extras, cleans the number and sets isInternal. It can finish the activity
     * early, but onCreate still carries on after it returns.
     */
    private void isInternalOrForeign(){
        Intent intent = getIntent();
        call = intent.getStringExtra("call");
        name = intent.getStringExtra("name");
        city = intent.getStringExtra("city");
        if(call == null){
            call = "";
        }
        // Removes hyphens, commas and whitespace, so "+86 138-0000-0000" becomes "+8613800000000".
        call = call.replaceAll("[-,\\s]","");
        // finish() does not stop onCreate. The remaining steps still run, and isValid(0) repeats
        // this length check, so a short number never reaches call().
        if(!isValidSimple(call)){
            ToastUtil.getInstance().makeText(this,"呼叫号码不合法");
            finish();
        }else{
            // charAt(0) is safe here because isValidSimple has already required at least 8
            // characters.
            char first = call.charAt(0);
            if (first >= '1'&&first <= '9'){
                isInternal = true;
            }else{
                // A leading "0" that is not followed by a second "0", as in "0101234567", matches
                // neither branch, so the number stays domestic and unchanged.
                if(call.startsWith("00")||call.startsWith("+")){
                    if(call.startsWith("+86")){
                        isInternal = true;
                        // "+8613800000000" becomes "13800000000" and goes through the domestic
                        // route.
                        call = call.substring("+86".length());
                    }else{
                    isInternal = false;
                    // "+4420000000" becomes "004420000000" and goes through the international
                    // route. Every "+" in the number is replaced, not only the first.
                    call = call.replaceAll("\\+","00");
                    }
                }
            }
        }
    }

    /**
     * Looks up a display name for the cleaned number, then moves on to the call step whether or
     * not a match was found.
     */
    private void startSearchName() {
        // No wildcard is added to the LIKE argument, so only a contact whose stored NUMBER text
        // equals the cleaned number matches. A stored value such as "138 0000 0000" does not
        // match.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                String.format("%s like ?", ContactsContract.CommonDataKinds.Phone.NUMBER),
                new String[]{call}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // When several contacts match, the name of the first row returned is used.
                name = cursor.getString(0);
            }
            cursor.close();
        }
        isValid(2);
    }

    /**
     * 简单的验证号码是否合法
     *
     * @param phone
     * @return
     */
    private boolean isValidSimple(String phone) {
        // Only the length is checked, and any characters are accepted. For example, "1234567" (7
        // characters) is rejected and "12345678" is accepted.
        if (phone == null || phone.length() < 8) {
            return false;
        }
        return true;
    }

    /**
     * 验证入参的合法性
     *
     * @param flag 0：开始
     *             1：查询用户名
     *             2：呼出
     */
    private void isValid(int flag) {
        // A small step sequence: 0 validates the number, 1 fills in a missing name, and 2 places
        // the call. Step 1 reaches step 2 either directly or through startSearchName.
        switch (flag) {
            case 0:
                if (isValidSimple(call)) {
                    isValid(1);
                } else {
                    ToastUtil.getInstance().makeText(getApplicationContext(), "呼叫号码不合法");
                    finish();
                }
                break;
            case 1:
                // The contacts query runs only when no usable name came in with the intent.
                if (name == null || name.equals("")) {
                    getName();
                } else {
                    isValid(2);
                }
                break;
            case 2:
                call();
                break;
            default:
                break;
        }
    }

    /**
     * 查询通讯录的的联系人信息
     */
    private void getName() {
        startSearchName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The call-state listener goes with the screen.
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Kept in a field so that onDestroy can pass the same instance back to TelephonyManager to
     * unregister it.
     */
    private PhoneStateListener listener;

    private void listenerForIncomingCall() {
        TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    // An incoming call ringing closes this waiting screen. Every other call state
                    // is ignored.
                    case TelephonyManager.CALL_STATE_RINGING: //响铃
                        finish();
                        break;
                    default:
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        telManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Binds the views that call() and changeToReceive update later, and wires the two exits from
     * the screen.
     */
    private void initView() {
        LinearLayout layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area closes the screen without sending a hang-up request. Only
                // button_gd goes through hangUp.
                finish();
            }
        });
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tv_number_city = (TextView) findViewById(R.id.tv_number_city);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_care = (TextView) findViewById(R.id.tv_care);
        tv_building = (TextView) findViewById(R.id.tv_building);

        button_gd = (Button) findViewById(R.id.btn_gd);
        button_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hangUp(1);
            }
        });
    }


    /**
     * 挂断接口
     */
    private void hangUp(final int times) {
        // Without a network connection the screen closes and no hang-up request is sent.
        if (!Utils.getInstance().checkNet(this)) {
            finish();
        } else {
            // Disabling the button blocks repeated taps. It is not re-enabled here, because every
            // outcome either retries or finishes.
            button_gd.setEnabled(false);
            String token = PreferenceUtils.getInstance().getToken("");
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            String url = null;
            // Uses the same isInternal flag as call(), so the hang-up goes to the service that
            // placed the call.
            if(isInternal){
                url = Constants.URLPREFIX + "WeiLiuHangup";
            }else {
                url = FCS.GuoJiHangUp;
            }
            FCS.post(url,
                    params,
                    new VosMSCallCallback("电话挂断失败，请稍候重试") {
                        @Override
                        public void onDataProcessed() {
                            super.onDataProcessed();
                        }

                        @Override
                        public void onDataSuccess(String data) {
                            finish();
                        }

                        @Override
                        public void onDataError(JSONObject errorResponse) {
                            super.onDataError(errorResponse);
                            // The attempt count goes from 1 to 2 on the first error. The second
                            // error closes the screen, so at most two requests are sent.
                            if (times >= 2) {
                                finish();
                            } else {
                                hangUp(2);
                            }
                        }
                    });
        }
    }

    /**
     * Sends the callback request through the route chosen by isInternal. On success both routes
     * show the waiting state and log the call; on error both close the screen.
     */
    private void call() {
        String userPhone = PreferenceUtils.getInstance().getPhone("");
        // Time in whole seconds since the epoch. The same value is used for token, shake and the
        // "times" parameter on the international route.
        final long times = System.currentTimeMillis() / 1000;
        if (isInternal) {
            String token = PreferenceUtils.getInstance().getToken("");
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("callphone", call);
            FCS.postWithNetCheck(activityInstance,
                    Constants.URLPREFIX + "WeiLiuCall",
                    params,
                    new VosMSCallCallback("回拨电话失败，请稍候重试") {

                        @Override
                        public void onDataProcessed() {
                            super.onDataProcessed();
                        }

                        @Override
                        public void onDataSuccess(String data) {
                            try {
                                JSONObject result = new JSONObject(data);
                                // Throws if "type" or "mobilegs" is missing. The catch below then
                                // shows an error message, and the screen stays without switching
                                // to the waiting state.
                                String city = result.getJSONObject("type").getString("mobilegs");
                                if (!city.equals("")) {
                                    // Skips the name when it is empty or the literal text "null".
                                    // For example, call "13800000000" with city "X" and no name
                                    // shows "13800000000 X".
                                    if (!TextUtils.isEmpty(name) && !"null".equals(name)) {
                                        tv_number_city.setText(call + " " + name + " " + city);
                                    } else {
                                        tv_number_city.setText(call + " " + city);
                                    }
                                }
                                changeToReceive();
                                // Logs the call with a duration of "2" seconds and type "2", which
                                // is CallLog.Calls.OUTGOING_TYPE, marked as new.
                                insertCallLog(call, "2", "2", "1");
                            } catch (Exception e) {
                                ToastUtil.getInstance().makeText(BackCallActivity.this, getResources().getString(R.string.program_err));
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDataError(JSONObject jo) {
                            super.onDataError(jo);
                            finish();
                        }
                    }
            );
        } else {
            // On this route the token is derived from the user's own phone and the timestamp,
            // instead of the stored login token used on the domestic route.
            String token = Utils.getInstance().getGJToken(userPhone, String.valueOf(times));
            // shake combines the timestamp with the value that getPhoneLast4 derives from the
            // dialled number.
            String shake = Utils.getInstance().getGJShake(String.valueOf(times), Utils.getInstance().getPhoneLast4(call));
            Map<String, String> params = new HashMap<>();
            params.put("oem", Constants.OEM);
            params.put("phone", userPhone);
            params.put("shake", shake);
            params.put("token", token);
            params.put("times", String.valueOf(times));
            params.put("call", call);
            // This route sends a GET and reads nothing from the response body, so tv_number_city
            // is never changed here.
            FCS.get(FCS.GuoJiCall,
                    params,
                    new VosMSCallCallback("回拨电话失败，请稍候重试") {
                        @Override
                        public void onDataSuccess(String data) {
                            try {
                                changeToReceive();
                                insertCallLog(call, "2", "2", "1");
                            } catch (Exception e) {
                                ToastUtil.getInstance().makeText(BackCallActivity.this, getResources().getString(R.string.program_err));
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDataError(JSONObject jo) {
                            super.onDataError(jo);
                            finish();
                        }
                    });
        }


    }

    /**
     * Writes one row to the system call log, then broadcasts the new row's id inside the app.
     */
    private void insertCallLog(String number, String duration, String type, String isNew) {
        long currentTime = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, currentTime);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.NEW, isNew);
        // Uses the city from the launch intent, not the one returned by the domestic call
        // response.
        values.put(CallLog.Calls.CACHED_NUMBER_LABEL, city);
        Uri create = getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
        // If the provider returns no Uri, no broadcast is sent.
        if (create != null) {
            try {
                // parseId throws when the Uri does not end in a numeric id. The error is only
                // logged and the row stays inserted.
                long _id = ContentUris.parseId(create);
                sendBroad(_id, number, currentTime);
            } catch (Exception e) {
                e.printStackTrace();
                XLog.e("insertCallLogBack", "" + e.getMessage());
            }

        }
    }

    /**
     * LocalBroadcastManager delivers this only to receivers registered in this app process under
     * the action "insert_call_log".
     */
    private void sendBroad(long _id, String number, long time) {
        Intent broad = new Intent("insert_call_log");
        broad.putExtra("number", number);
        broad.putExtra("date", time);//date毫秒
        broad.putExtra("_id", _id);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broad);
    }

    /**
     * Switches the screen from the dialling state to the waiting state after the server accepts
     * the call.
     */
    private void changeToReceive() {
        img_icon.setImageResource(R.mipmap.icon_call);
        tv_care.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the view's layout space, so the other views do not shift.
        tv_building.setVisibility(View.INVISIBLE);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("asset:///mswait.gif"))
                .setAutoPlayAnimations(true)
                .build();
        SimpleDraweeView img_gif = (SimpleDraweeView) findViewById(R.id.img_gif);
        img_gif.setController(draweeController);
    }

}
