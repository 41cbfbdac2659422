/*
 * Searches for nearby users through the Baidu radar service and lists them in a fragment. onResume
 * uploads the user's phone and location. A successful upload builds the search option and starts a
 * six-second TimeCount, and its finish sends the nearby search. Each result's user IDs are posted
 * to the server, and the reply becomes a new RadarListFragment before the countdown restarts. The
 * search therefore repeats until onPause clears the user's info, after which the listener destroys
 * the manager. Separately, a java.util.Timer animates the dots under the title.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.radar.RadarNearbyInfo;
import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarNearbySearchOption;
import com.baidu.mapapi.radar.RadarSearchError;
import com.baidu.mapapi.radar.RadarSearchListener;
import com.baidu.mapapi.radar.RadarSearchManager;
import com.baidu.mapapi.radar.RadarUploadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.fragment.RadarListFragment;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.PhoneListInfo;

public class RadarActivity extends BaseActivity {

    @Bind(R.id.tv_title_header)
    TextView tvTitleHeader;
    /**
     * Held so the anonymous callbacks can pass the activity as a context.
     */
    private RadarActivity activityInstance;
    @Bind(R.id.tv_poit)
    TextView tv_point;
    private RadarListFragment radarListFragment;
    private FragmentTransaction transaction;

    private RadarSearchManager mManager;
    private RadarUploadInfo info;
    private RadarNearbySearchOption option;
    /**
     * phone and token are read from preferences once, when the activity is constructed. phone
     * becomes the radar user ID.
     */
    private String phone = PreferenceUtils.getInstance().getPhone("");
    private String token = PreferenceUtils.getInstance().getToken("");
    private TimeCount time;

    /**
     * Current dot text, stepped forward by the timer task on each tick.
     */
    private String temp = "...";
    /**
     * Number of one-second animation ticks before the timer is reset.
     */
    private static final int YZMTIME = 60;
    private int count = 0;
    private Timer timer;
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radar);
        ButterKnife.bind(this);
        activityInstance = this;
        // This transaction is replaced by a fresh one before use when results arrive.
        transaction = this.getSupportFragmentManager().beginTransaction();
        initView();
    }

    private void initView() {
        tvTitleHeader.setText("正在搜索");
        tv_point.setText("...");
        // count starts at 60 and the task decrements it once per tick.
        count = YZMTIME;
        initTimer();
        // The first tick runs immediately, then one runs every 1000 ms on the timer's own
        // background thread.
        timer.scheduleAtFixedRate(task, 0, 1000);
    }

    private void initTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run off the main thread, so view updates are posted to the UI
                // thread.
                RadarActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After 60 ticks (count 0) the dots reset, and the timer and task are
                        // replaced with fresh ones. The new pair is not scheduled here, so the
                        // animation stops.
                        if (count == 0) {
                            tv_point.setText("...");
                            cancelTimer();
                            initTimer();
                        } else {
                            // Cycles "..." to ".." to "." and back to "...". Any other value also
                            // restarts at "...".
                            if (temp.equals("...")) {
                                tv_point.setText("..");
                                temp = "..";
                            } else if (temp.equals("..")) {
                                tv_point.setText(".");
                                temp = ".";
                            } else if (temp.equals(".")) {
                                tv_point.setText("...");
                                temp = "...";
                            } else {
                                tv_point.setText("...");
                                temp = "...";
                            }
                            count--;
                        }
                    }
                });
            }
        };
    }

    /**
     * Both are nulled after cancelling, so a second call, for example from onDestroy after a
     * reset, does nothing.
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

    @OnClick(R.id.ll_left_fuc)
    public void finishAty() {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause's clear destroys the manager, so each resume gets it and listens anew.
        mManager = RadarSearchManager.getInstance();
        mManager.addNearbyInfoListener(radarSearchListener);
        mManager.setUserID(phone);
        info = new RadarUploadInfo();
        info.comments = "用户备注信息";
        // Without a stored latitude and longitude, the upload carries a null point.
        LatLng pt = null;
        if (!App.getLatitude().equals("") && !App.getLongitude().equals("")) {
            pt = new LatLng(Double.valueOf(App.getLatitude()), Double.valueOf(App.getLongitude()));
        }
        info.pt = pt;
        // A new 6000 ms countdown is created on each resume. Only the listener starts it, after an
        // upload or a list reply.
        time = new TimeCount(6000, 1000);
        mManager.uploadInfoRequest(info);
    }

    /**
     * Used only as a delay. onTick is empty, and onFinish fires the nearby search with the option
     * built after a successful upload.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            mManager.nearbyInfoRequest(option);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    RadarSearchListener radarSearchListener = new RadarSearchListener() {
        @Override
        public void onGetNearbyInfoList(RadarNearbyResult radarNearbyResult, RadarSearchError radarSearchError) {
            if (radarSearchError == RadarSearchError.RADAR_NO_ERROR) {
                // Builds comma-separated user IDs. For example, IDs a and b give "a,b,", which is
                // trimmed to "a,b". An empty list leaves an empty string.
                List<RadarNearbyInfo> radarNearbyInfoList = radarNearbyResult.infoList;
                String phones = "";
                for (RadarNearbyInfo n : radarNearbyInfoList) {
                    phones += n.userID + ",";
                }
                if (phones.length() > 0) {
                    phones = phones.substring(0, phones.length() - 1);
                }
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                map.put("phones", phones);
                // The server's reply holds a PhoneList field, which is parsed as a JSON array of
                // PhoneListInfo.
                FCS.postWithNetCheck(activityInstance, Constants.URLPREFIX + "GetUserByPhoneList", map, new VosMSCallCallback() {
                    @Override
                    public void onDataProcessed() {
                        super.onDataProcessed();
                    }

                    @Override
                    public void onDataSuccess(String dataPacket) {
                        try {
                            JSONObject jsonobj = new JSONObject(dataPacket);
                            String jsonstr = jsonobj.getString("PhoneList");
                            Gson gson = new Gson();
                            List<PhoneListInfo> listInfoList = gson.fromJson(jsonstr, new TypeToken<List<PhoneListInfo>>() {
                            }.getType());
                            ArrayList<PhoneListInfo> list = new ArrayList<>();
                            list.addAll(listInfoList);
                            // A fresh fragment, carrying the list as a parcelable argument,
                            // replaces whatever is in fl_content. commitAllowingStateLoss lets the
                            // commit run even after the activity state has been saved.
                            radarListFragment = new RadarListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("list", list);
                            radarListFragment.setArguments(bundle);
                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fl_content, radarListFragment);
                            transaction.commitAllowingStateLoss();
                            // Restarting the countdown schedules the next search six seconds
                            // later, so results refresh in a loop.
                            time.start();
                        } catch (Exception e) {
                            ToastUtil.getInstance().makeText(activityInstance, getResources().getString(R.string.hint_http_data_parse_error));
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // A failed search is retried at once with the same option.
                mManager.nearbyInfoRequest(option);
            }
        }

        @Override
        public void onGetUploadState(RadarSearchError radarSearchError) {
            if (radarSearchError == RadarSearchError.RADAR_NO_ERROR) {
                // The search centres on the stored location, with a radius of 2000, the first
                // page, and up to 20 results per page.
                LatLng pt = new LatLng(Double.valueOf(App.getLatitude()), Double.valueOf(App.getLongitude()));
                option = new RadarNearbySearchOption().centerPt(pt).pageNum(0).radius(2000).pageCapacity(20);
                time.start();
            } else {
                // A failed upload is resent at once with the same info.
                mManager.uploadInfoRequest(info);
            }
        }

        @Override
        public void onGetClearInfoState(RadarSearchError radarSearchError) {
            if (radarSearchError == RadarSearchError.RADAR_NO_ERROR) {
                // Runs once the clear requested in onPause succeeds.
                mManager.removeNearbyInfoListener(radarSearchListener);
                mManager.destroy();
            }
        }
    };

    @Override
    protected void onPause() {
        // clearUserInfo is sent from a new thread, and its outcome arrives in onGetClearInfoState.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mManager.clearUserInfo();
            }
        });
        thread.start();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dot animation timer when the activity goes away.
        cancelTimer();
    }
}
