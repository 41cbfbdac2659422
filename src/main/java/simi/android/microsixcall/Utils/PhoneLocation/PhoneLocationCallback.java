/*
 * Adapts Volley string responses into hooks: onResponse calls onDataReceived and then passes the
 * raw body to the subclass's onDataSuccess, with no parsing or status check in between. Errors are
 * only printed to the stack trace. onDataError is a separate helper that shows the JSON "msg"
 * field as a toast when it has text.
 */
package simi.android.microsixcall.Utils.PhoneLocation;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import simi.android.microsixcall.application.App;
import simi.android.microsixcall.http.Callback;

/**
 * @desc 网络请求的结果回调
 */

public abstract class PhoneLocationCallback implements Callback<String> {


    public static final String TAG = "ApiCallback";

    @Override
    public void onErrorResponse(VolleyError error) {

        if (error.networkResponse == null) {


        }
        error.printStackTrace();

    }


    @Override
    public void onResponse(String result) {
        // Runs before onDataSuccess for every response; it is empty by default, so subclasses may
        // override it.
        onDataReceived();

            onDataSuccess(result);




    }

    public void onDataReceived() {
    }

    /**
     * 数据返回错误的处理
     */
    public void onDataError(String body) {
        try {
            // A body that is not a JSON object throws here, and the method returns without a
            // toast.
            JSONObject json = new JSONObject(body);
            String msg = json.optString("msg");
            // optString gives an empty result when "msg" is absent, so a missing or blank message
            // shows nothing.
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(App.context(), msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {

            return;
        }


    }


    public abstract void onDataSuccess(String data);

}
