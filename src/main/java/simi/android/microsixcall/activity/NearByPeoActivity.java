/*
 * Finds distributors near the user by borrowing the app-wide location client and swapping the
 * app's own listener for a local one. When a usable fix arrives, it sends the coordinates to
 * GetDistributorList and fills the list. The listener swap done in onCreate is undone in onStop,
 * and a progress dialog spans the search. Results are appended to nearByPeoInfoList, which the
 * adapter reads directly, so the list and the adapter share that state.
 */
package simi.android.microsixcall.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.DeviceUtils;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.adapter.NearPeopleAdapter;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.NearByPeoInfo;

public class NearByPeoActivity extends BaseNewActivity {
    @Bind(R.id.lv_nearpeo)
    ListView lvNearPeo;
    @Bind(R.id.tv_noresult)
    TextView tvNoResult;
    private NearByPeoActivity activityInstance;
    private String token = PreferenceUtils.getInstance().getToken("");
    private NearPeopleAdapter nearPeopleAdapter;
    /**
     * Shared with the adapter by reference; it is only ever filled with addAll and never replaced,
     * so notifyDataSetChanged sees the new rows.
     */
    private List<NearByPeoInfo> nearByPeoInfoList = new ArrayList<>();
    /**
     * Static, so the last coordinates outlive this activity and are shared by every instance; they
     * are written just before each getData call.
     */
    private static String latitude = "";
    private static String longitude = "";
    private LocationClient mLocationClient = null;
    /**
     * One object per instance, so the same listener that is installed in onCreate can be
     * unregistered in onStop.
     */
    private BDLocationListener myListener = new MyNLocationListener();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_peo);
        ButterKnife.bind(this);
        activityInstance = this;
        mLocationClient = App.getInstance().baiDuMapHelper.getLocationClient();
        // The app-level listener is removed first, so only this screen reacts to location results
        // while it is open.
        mLocationClient.unRegisterLocationListener(App.getInstance().myListener);
        App.getInstance().baiDuMapHelper.setLocationListener(myListener);
        nearPeopleAdapter = new NearPeopleAdapter(activityInstance, nearByPeoInfoList);
        lvNearPeo.setAdapter(nearPeopleAdapter);
        // Stays up until a location error or another unused result arrives, or the list request is
        // handled.
        progressDialog = ProgressDialog.show(activityInstance, "温馨提示", "努力搜索中，请稍后", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because the restore happens in onStop, going to the background also hands location
        // updates back, and returning does not reinstall this screen's listener, since that
        // happens only in onCreate.
        mLocationClient.unRegisterLocationListener(myListener);
        App.getInstance().baiDuMapHelper.setLocationListener(App.getInstance().myListener);
    }

    private void getData(String lon, String lat) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("lon", lon);
        params.put("lat", lat);

        FCS.post(Constants.URLPREFIX + "GetDistributorList", params, new VosMSCallCallback() {
            @Override
            public void onDataSuccess(String dataPacket) {
                try {
                    JSONObject object = new JSONObject(dataPacket);
                    // The response must hold a userlist field whose value is a JSON array string;
                    // a missing field throws JSONException, which is only logged, leaving the list
                    // as it was.
                    String infos = object.getString("userlist");

                    Gson gson = new Gson();
                    List<NearByPeoInfo> lists = gson.fromJson(infos, new TypeToken<List<NearByPeoInfo>>() {
                    }.getType());
                    nearByPeoInfoList.addAll(lists);
                    // Checks the accumulated list rather than just this response, so an empty
                    // response after earlier results keeps the list visible.
                    if (nearByPeoInfoList.size() > 0) {
                        tvNoResult.setVisibility(View.GONE);
                        lvNearPeo.setVisibility(View.VISIBLE);
                        nearPeopleAdapter.notifyDataSetChanged();
                    } else {
                        lvNearPeo.setVisibility(View.GONE);
                        tvNoResult.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataProcessed() {
                super.onDataProcessed();
                // Runs after the response is handled and closes the dialog opened in onCreate.
                DeviceUtils.getInstance().hideDialog(progressDialog);
            }
        });
    }

    /**
     * Maps each location type to an action. GPS, network and offline fixes stop the client and
     * request nearby users with longitude first, matching getData's (lon, lat) order. Server,
     * network and criteria errors show a toast. Every outcome other than a usable fix hides the
     * dialog without retrying.
     */
    class MyNLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each inner check repeats the outer type test, so entering any of the three fix
            // branches always reaches the request.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {        // GPS定位结果
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    // 获取纬度信息
                    latitude = location.getLatitude() + "";
                    // Coordinates become strings by concatenation, so 31.2 becomes "31.2".
                    longitude = location.getLongitude() + "";
                    // Stopping the client before requesting keeps one fix from triggering repeated
                    // requests.
                    mLocationClient.stop();
                    getData(longitude, latitude);
                }
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) { // 网络定位结果
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {// 返回码
                    latitude = location.getLatitude() + "";
                    longitude = location.getLongitude() + "";
                    mLocationClient.stop();
                    getData(longitude, latitude);
                }
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {    // 离线定位结果
                // 获取纬度信息
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {// 返回码
                    latitude = location.getLatitude() + "";
                    longitude = location.getLongitude() + "";
                    mLocationClient.stop();
                    getData(longitude, latitude);
                }
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                Toast.makeText(activityInstance, "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因", Toast.LENGTH_SHORT).show();
                DeviceUtils.getInstance().hideDialog(progressDialog);
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                Toast.makeText(activityInstance, "网络不同导致定位失败，请检查网络是否通畅", Toast.LENGTH_SHORT).show();
                DeviceUtils.getInstance().hideDialog(progressDialog);
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                Toast.makeText(activityInstance, "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机", Toast.LENGTH_SHORT).show();
                DeviceUtils.getInstance().hideDialog(progressDialog);
            } else {
                // Any other location type also hides the dialog, ending the search with no request
                // sent.
                DeviceUtils.getInstance().hideDialog(progressDialog);
            }
        }
    }
}
