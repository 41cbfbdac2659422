/*
 * Builds the settings screen from the server. After the layout is set, request sends the stored
 * phone number to the FCS.Setting endpoint. On success, each entry of the response's extrafunc
 * array becomes an inflated row added to layout_setting. Tapping a row opens NewWebActivity with
 * the entry's URL; for the 查询余额 entry, the stored phone and password and the App's current
 * longitude and latitude are appended as query parameters. initView must run before request, since
 * the callback uses the inflater and container it sets.
 */
package simi.android.microsixcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PhoneLocation.PhoneLocationCallback;
import simi.android.microsixcall.Utils.BasePreferenceUtils;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.http.DataType;
import simi.android.microsixcall.http.api.FCS;

/*
 * 设置
 */
public class SettingActivity extends AppCompatActivity {
	private LinearLayout layout_setting;
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
		request();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		inflater = LayoutInflater.from(this);
		layout_setting = (LinearLayout) findViewById(R.id.layout_setting);
	}

	/**
	 * 请求接口，解析获得的json信息
	 */
	private void request() {
		// 请求服务器
		String phone = BasePreferenceUtils.getString("phone", "");
		// The phone saved under "phone" is the only parameter; an empty string is sent if none is
		// stored.
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		FCS.get(FCS.Setting, params, new PhoneLocationCallback() {
			@Override
			public void onDataSuccess(String response) {
				try {
					Log.e("test", "response:" + response);
					JSONObject job = new JSONObject(response);
					// 获取extrafunc后的所有信息存在JsonArray中
					JSONArray array = job.optJSONArray("extrafunc");
					// optJSONArray gives null when extrafunc is missing or is not an array, so the
					// null check ends the loop with no rows. A non-object element makes
					// getJSONObject throw, and the catch then leaves only the rows added before
					// it.
					for(int i=0;array != null && i<array.length();i++){
						JSONObject obj = array.getJSONObject(i);//每个业务信息又存在JSONObject中
						// optString yields an empty string for a missing key, so a row may show no
						// label or open an empty URL.
						final String name = obj.optString("annextxt");
						final String url = obj.optString("annexurl");
						View view = inflater.inflate(R.layout.item_setting, null);
						// 创建子条目
						final RelativeLayout layout_item_setting = (RelativeLayout)view.findViewById(R.id.layout_item_setting);
						final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
						tv_name.setText(name);
						layout_item_setting.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(SettingActivity.this, NewWebActivity.class);
								// Credentials and location are read at tap time, not when the row
								// was built, so they reflect the values stored at that moment.
								String phone = BasePreferenceUtils.getString("phone", "");
								String passwd = BasePreferenceUtils.getString("pass", "");
								String lon = App.getLongitude();
								String lat = App.getLatitude();
								// Only an exact label match gets the query string, e.g. url "u"
								// with phone 138, password p, lon 1.0 and lat 2.0 becomes
								// "u?phone=138&passwd=p&lon=1.0&lat=2.0"; other rows pass url
								// unchanged.
								if(name.equals("查询余额")){
									intent.putExtra("url", url+"?phone="+phone+"&passwd="+passwd+"&lon="+lon+"&lat="+lat);
								}else{
									intent.putExtra("url",url);
								}
								SettingActivity.this.startActivity(intent);
							}
						});
						layout_setting.addView(view);// 将创建的子条目添加到容器中
					}
				} catch (JSONException e) {
				}
			}
		}, DataType.TEXT);
	
	}
}
