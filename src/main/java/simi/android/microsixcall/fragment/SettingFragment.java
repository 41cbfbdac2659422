/*
 * Builds the settings tab from server data plus fixed entries. onCreateView finds the
 * layout_setting container, and onActivityCreated then calls request. request sends the stored
 * phone to FCS.Setting and, on success, inflates one row per extrafunc entry, then adds feedback
 * and about rows and a log-out button. Server rows open NewWebActivity with the stored phone, a
 * hashed form of the stored password and the app's coordinates in the query string. mContext is
 * used to inflate views, start activities and finish the host on log-out.
 */
package simi.android.microsixcall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.MD5;
import simi.android.microsixcall.Utils.PhoneLocation.PhoneLocationCallback;
import simi.android.microsixcall.Utils.BasePreferenceUtils;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.activity.AboutActivity;
import simi.android.microsixcall.activity.AdActivity;
import simi.android.microsixcall.activity.FeedbackActivity;
import simi.android.microsixcall.activity.NewWebActivity;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.http.DataType;
import simi.android.microsixcall.http.api.FCS;

/*
 * 设置
 */
public class SettingFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with false applies the parent's layout params without attaching, which
        // the fragment manager does itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
		layout_setting = (LinearLayout) view.findViewById(R.id.layout_setting);
		 return view;
	}

	private LinearLayout layout_setting;
	/**
	 * Must be an Activity for logoff, which casts it in order to finish it.
	 */
	private Context mContext;
	
	/**
	 * 动态获取context
	 * @param context
	 */
	private void setContext(Context context){
		this.mContext = context;
	}

	/**
	 * 传入context
	 * @param context
	 * @return
	 */
	public static SettingFragment newInstance(Context context){
		SettingFragment fragment = new SettingFragment();
		fragment.setContext(context);
		return fragment;
	}
	
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system made again has no factory context.
        if (mContext == null) {
            mContext = getActivity();
        }
        if (getArguments() != null) {
        }
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so layout_setting is already set when the response callback
		// adds rows.
		request();
		super.onActivityCreated(savedInstanceState);
		
	}
	
	/**
	 * 请求接口，解析json数据，添加条目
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
					// Built from mContext, because the inflater passed to onCreateView is not
					// kept.
					LayoutInflater inflater = LayoutInflater.from(mContext);
					Log.e("test", "response:" + response);
					JSONObject job = new JSONObject(response);
					// 获取extrafunc后的所有信息存在JsonArray中
					JSONArray array = job.optJSONArray("extrafunc");
					// A missing or non-array extrafunc gives null and no server rows. A non-object
					// element throws JSONException, and the catch then also skips the feedback and
					// about rows and the log-out button below.
					for(int i=0;array != null && i<array.length();i++){
						JSONObject obj = array.getJSONObject(i);//每个业务信息又存在JSONObject中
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
								Intent intent = new Intent(mContext, NewWebActivity.class);
								String phone = BasePreferenceUtils.getString("phone", "");
								String passwd = BasePreferenceUtils.getString("pass", "");
								
								// 密码每位数字加5取个位，再拼接当天日期后做MD5
								Date d = new Date();
						        // "dd" gives the two-digit day of month in the default time zone,
						        // e.g. the 5th becomes "05", so the hash changes daily.
						        SimpleDateFormat sdfDisplay = new SimpleDateFormat("dd");
						        String format = sdfDisplay.format(d);
						        String enPass = "";
						        // The loop walks from the last character to the first but prepends
						        // each result, so the output keeps the input order: "1278" gives
						        // "6723", since 1+5=6, 2+5=7, 7+5=12 keeps "2" and 8+5=13 keeps
						        // "3".
						        for(int i = 0; i < passwd.length(); i++){
						        	String newString = passwd.charAt(passwd.length() - 1 -i) + "";
						        	// Each character must be a decimal digit, or parseInt throws
						        	// NumberFormatException.
						        	Integer newNum = Integer.parseInt(newString);
						        	newNum = newNum + 5;
						        	newString = newNum + "";
						        	newString = newString.charAt(newString.length() - 1) + "";
						        	enPass = newString + enPass;
						        }
						        // Example: a stored "1278" on the 5th hashes "672305"; an empty
						        // password hashes only the day string.
						        passwd = MD5.getMD5Str(enPass + format);
								String lon = App.getLongitude();
								String lat = App.getLatitude();
								String pageUrl = url+"?phone="+phone+"&passwd="+passwd+"&lon="+lon+"&lat="+lat;
								intent.putExtra("url",pageUrl);
								// The row label travels with the URL as a separate extra.
								intent.putExtra("name", name);
								Log.e("test", name+url);
								startActivity(intent);
							}
						});
						layout_setting.addView(view);// 将创建的子条目添加到容器中
					}
					//商城
					View view = inflater.inflate(R.layout.item_setting, null);
					// 创建子条目
					final RelativeLayout layout_item_setting = (RelativeLayout)view.findViewById(R.id.layout_item_setting);
					final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
					tv_name.setText("商城");
					layout_item_setting.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, NewWebActivity.class);
							intent.putExtra("url","http://www.baidu.com");
							intent.putExtra("name", "商城");
							startActivity(intent);
						}
					});
					//商城==结束
					
					
					//反馈，单独创建
					View viewFB = inflater.inflate(R.layout.item_setting, null);
					// 创建子条目
					final RelativeLayout layout_item_setting_fb = (RelativeLayout)viewFB.findViewById(R.id.layout_item_setting);
					final TextView tv_name_fb = (TextView) viewFB.findViewById(R.id.tv_name);
					tv_name_fb.setText("反馈");
					layout_item_setting_fb.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The feedback and about rows start their activity with no extras.
							Intent intent = new Intent(mContext, FeedbackActivity.class);
							startActivity(intent);
						}
					});
					// Rows appear in the order they are added: server entries, then feedback, then
					// about, then the log-out button.
					layout_setting.addView(viewFB);// 将创建的子条目添加到容器中
					
					
					//关于
					View view_about = inflater.inflate(R.layout.item_setting, null);
					final RelativeLayout layout_item_setting_about = (RelativeLayout)view_about.findViewById(R.id.layout_item_setting);
					final TextView tv_name_about = (TextView) view_about.findViewById(R.id.tv_name);
					tv_name_about.setText("关于");
					layout_item_setting_about.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, AboutActivity.class);
							startActivity(intent);
						}
					});
					layout_setting.addView(view_about);
					
					//退出登录按钮
					Button btn_logoff = new Button(mContext);
					btn_logoff.setText("退出登录");
					btn_logoff.setBackgroundResource(R.drawable.btn_theme);
					btn_logoff.setTextColor(Color.WHITE);
					btn_logoff.setTextSize(14);
					btn_logoff.setGravity(Gravity.CENTER);
					btn_logoff.setPadding(5, 5, 5, 5);
					btn_logoff.getLayoutParams();
					// setMargins takes pixels, so the 200 top gap and the 20 side gaps are not
					// scaled by screen density, while setTextSize(14) above is in sp.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(20, 200, 20, 0);
					btn_logoff.setLayoutParams(layoutParams);
					btn_logoff.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							logoff();
						}
					});
					layout_setting.addView(btn_logoff);//添加退出登录按钮
				} catch (JSONException e) {
				}
			}
		}, DataType.TEXT);
	}
	
	/**
	 * 清除保存的登录信息并跳转到AdActivity
	 */
	private void logoff(){
		// Clears the saved login through PreferenceUtils, then starts AdActivity with
		// FLAG_ACTIVITY_CLEAR_TOP. If that activity is already in the task, the activities above
		// it are removed. The cast that follows finishes the activity held in mContext, so
		// mContext must be an Activity.
		PreferenceUtils.getInstance().logout();
		Intent intent = new Intent(mContext, AdActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		((Activity)mContext).finish();
	}

}
