/*
 * Handles string replies from the call-service endpoints. Each reply is logged, written to a
 * timestamped file under the app's files directory, then parsed as JSON. A "msg" of "0" counts as
 * success, and anything else goes to onDataError. Network failures build an error object whose
 * "type" carries the default message. onDataError picks the toast text in this order: "type", then
 * a "msg" other than "1", then the alert text.
 */
package simi.android.microsixcall.http;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.Utils.XLog;
import simi.android.microsixcall.application.App;

public abstract class VosMSCallCallback implements Callback<String> {
    private static final String FILE_NAME = "crash";
    private static final String FILE_NAME_SUFFIX = ".trace";
    private static final String PATH = "weisix/CrashLog/";
    public static final String TAG = "ApiCallback";
    private boolean showAlert = true;
    private String alert;

    public VosMSCallCallback() {
        this.alert = "当前网络不稳定或无法连接，请稍候再试";
    }

    public VosMSCallCallback(String alert) {
        this.alert = alert;
        if (TextUtils.isEmpty(alert)) {
            this.alert = "当前网络不稳定或无法连接，请稍候再试";
        }
    }

    public VosMSCallCallback(boolean showAlert) {
        this.showAlert = showAlert;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        JSONObject jo = new JSONObject();
        if (error == null || error.networkResponse == null) {
            try {
                jo.put("type", "当前网络不稳定或无法连接，请稍候再试");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Here onDataError runs before onDataReceived, the reverse of onResponse; on both paths
        // onDataProcessed comes last.
        onDataError(jo);
        onDataReceived();
        onDataProcessed();
    }

    @Override
    public void onResponse(String response) {
        onDataReceived();
        XLog.e(TAG, "response:" + response);
        dumpResponseToFile(response);
        try {
            JSONObject jo = new JSONObject(response);
            String msg = jo.optString("msg");
            // The whole raw response string, not the parsed object, is handed to onDataSuccess, so
            // subclasses parse it again themselves.
            if ("0".equals(msg)) {
                onDataSuccess(response);
            } else {
                onDataError(jo);
            }
        } catch (JSONException e) {
            // A body that cannot be parsed as a JSON object lands here with a null error, which
            // selects the fixed fallback toast.
            onDataError(null);
        }
        onDataProcessed();
    }

    public abstract void onDataSuccess(String object);

    public void onDataReceived() {
    }

    public void onDataProcessed() {
    }

    public void onDataError(JSONObject error) {
        if (showAlert) {
            if (error == null) {
                ToastUtil.getInstance().makeText(App.context(), "当前网络不稳定无法正常获取数据，请稍候再试");
            } else {
                String msg = error.optString("type");
                String vosMsg = error.optString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.getInstance().makeText(App.context(), msg);
                } else if (!TextUtils.isEmpty(vosMsg) && !"1".equals(vosMsg)) {
                    ToastUtil.getInstance().makeText(App.context(), vosMsg);
                } else {
                    ToastUtil.getInstance().makeText(App.context(), alert);
                }
            }
        }
    }

    /**
     * Creates the directory on demand, then writes the time, a blank line and the response body.
     * Any I/O failure is only logged, so the callback flow continues to parsing.
     */
    private void dumpResponseToFile(String response) {

        File dir = new File(App.context().getFilesDir(), PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        long current = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(new Date(current));
        // The name embeds the time to the second. Two replies within the same second therefore map
        // to one file, and FileWriter truncates it, keeping only the later body.
        File file = new File(dir, FILE_NAME + time + FILE_NAME_SUFFIX);
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(time);
            pw.println();
            pw.write(response == null ? "null iashdfi" : response);
            pw.close();
        } catch (Exception e) {
            Log.e(TAG, "dump crash info failed");
        }

    }
}
