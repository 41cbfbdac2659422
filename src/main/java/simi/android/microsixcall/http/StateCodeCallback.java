/*
 * Turns a string HTTP reply into success or error callbacks for a subclass. A body wrapped as
 * jsonp(...) is unwrapped and passed to onDataSuccess. A failed request, or any other body, goes
 * to onDataError, which shows a toast unless alerts were turned off. Each path calls
 * onDataReceived first and onDataProcessed last, so subclasses can bracket their own work around
 * the outcome.
 */
package simi.android.microsixcall.http;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.application.App;

public abstract class StateCodeCallback implements Callback<String> {
    public static final String TAG = "ApiCallback";
    /**
     * Checked only by onDataError; when false, that method shows no toast at all.
     */
    private boolean showAlert = true;

    private String alert;

    public StateCodeCallback() {
        this.alert = "当前网络不稳定或无法连接，请稍候再试";
    }

    /**
     * A null or empty argument falls back to the built-in default message.
     */
    public StateCodeCallback(String alert) {
        this.alert = alert;
        if (TextUtils.isEmpty(alert)) {
            this.alert = "当前网络不稳定或无法连接，请稍候再试";
        }
    }

    public StateCodeCallback(boolean showAlert) {
        this.showAlert = showAlert;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onDataReceived();
        JSONObject jo = new JSONObject();
        // Only errors with no network response get a detail. A server error reply leaves jo empty,
        // so onDataError finds no detail and shows the alert text instead.
        if (error == null || error.networkResponse == null) {
            try {
                Log.e("error",""+(error != null ? error.getMessage() : null));
                jo.put("detail", "当前网络不稳定或无法连接，请稍候再试");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        onDataError(jo);
        onDataProcessed();
    }

    @Override
    public void onResponse(String response) {
        onDataReceived();
        Log.e("test","response:"+ response);
        // Strip the "jsonp(" ... ")" wrapper around the payload
        if(!TextUtils.isEmpty(response)&&response.startsWith("jsonp(")&&response.endsWith(")")){
            String s = response.substring("jsonp(".length());
            // For "jsonp({"a":1})", dropping the six-character prefix gives "{"a":1})", and
            // cutting the last character yields "{"a":1}".
            onDataSuccess(s.substring(0,s.length()-1));
        }else {
            // A null result makes onDataError show the parse-error string resource instead of a
            // detail.
            onDataError(null);
        }
        onDataProcessed();
    }

    public abstract void onDataSuccess(String object);

    public void onDataReceived() {
    }

    public void onDataProcessed() {
    }

    public void onDataError(JSONObject result) {
        if (showAlert) {
            if (result == null) {
                ToastUtil.getInstance().makeText(App.context(), App.context()
                        .getString(R.string.hint_http_data_parse_error));
            } else {
                String detail = result.optString("detail");
                if (TextUtils.isEmpty(detail)) {
                    ToastUtil.getInstance().makeText(App.context(), alert);
                } else {
                    ToastUtil.getInstance().makeText(App.context(), detail);
                }
            }
        }
    }

}
