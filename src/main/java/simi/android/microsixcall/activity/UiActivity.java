/*
 * Shows a splash screen, asks the server for a token for the stored phone number, and after about
 * half a second opens NewMainActivity and closes itself. The first run also stores the current
 * time as the date token.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.RequestUtils;
import simi.android.microsixcall.Utils.TimeUtils;

public class UiActivity extends BaseNewActivity {

    private UiActivity activityInstance;

    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(UiActivity.this, NewMainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing NewMainActivity forward instead of
            // stacking a new one, and finish removes the splash from back navigation.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui);
        activityInstance = this;
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = PreferenceUtils.getInstance().getDateToken("");
        // An empty stored date means there is no date token yet; the time is written only here, so
        // later runs measure hours since this first run.
        if (date.equals("")) {
            PreferenceUtils.getInstance().setDateToken(sDateFormat.format(new Date()));
            RequestUtils.getInstance().getTokenFromService(activityInstance, PreferenceUtils.getInstance().getPhone(""));
        } else {
            RequestUtils.getInstance().getTokenFromService(activityInstance, PreferenceUtils.getInstance().getPhone(""));
            Date curDate = new Date(System.currentTimeMillis());
            // If getHourCount reports 24 or more between the stored time and now, another token
            // request is made.
            if (TimeUtils.getInstance().getHourCount(date, sDateFormat.format(curDate)) >= 24) {
                RequestUtils.getInstance().getTokenFromService(activityInstance, PreferenceUtils.getInstance().getPhone(""));
            }
        }
        // 短暂停留后进入主界面
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                myhandler.sendEmptyMessage(1);
            }
        }).start();
    }
}
