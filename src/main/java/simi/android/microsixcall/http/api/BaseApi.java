/*
 * Static entry points that forward requests to ApiHttpClient, choosing defaults where a caller
 * omits them. The post-style call uses DataType.API, the short upload uses an ApiResultParser, and
 * plain get and post pass no type or parser. The postWithNetCheck and postJOWithNetCheck variants
 * first ask Utils to check connectivity with a toast. When offline with dialogs supplied, they
 * cancel those dialogs on the main thread instead of sending. The three-argument postWithNetCheck
 * instead reports the offline state through callback.onErrorResponse(null).
 */
package simi.android.microsixcall.http.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.application.App;
import simi.android.microsixcall.http.ApiHttpClient;
import simi.android.microsixcall.http.Callback;
import simi.android.microsixcall.http.DataType;
import simi.android.microsixcall.http.MultipartRequestParams;
import simi.android.microsixcall.http.parser.ApiResultParser;
import simi.android.microsixcall.http.parser.DataParser;
import simi.android.microsixcall.widget.CustomDialog;

public abstract class BaseApi {

    private static final String TAG = "API";

    /**
     * Same as the four-argument form with DataType.API, but without the start log line.
     */
    public static <T> void call(String url, Map<String, String> params, Callback<T> callback) {
        ApiHttpClient.post(url, params, callback, DataType.API);
    }

    public static <T> void call(String url, Map<String, String> params, Callback<T> callback, DataType dataType) {
        Log.i(TAG, "start call API: " + url);
        ApiHttpClient.post(url, params, callback, dataType);
    }

    public static <T> void call(String url, Map<String, String> params, Callback<T> callback, DataParser<T> dataParser) {
        ApiHttpClient.post(url, params, callback, dataParser);
    }

    public static <T> void upload(String url, MultipartRequestParams params, Callback<T> callback) {
        Log.i(TAG, "start call API: " + url);
        // Always parses with a new ApiResultParser; use the five-argument overload to supply
        // another parser.
        ApiHttpClient.upload(url, params, callback, new ApiResultParser());
    }

    public static <T> void upload(String url, MultipartRequestParams params, Callback<T> callback, DataParser<T> dataParser) {
        ApiHttpClient.upload(url, params, callback, dataParser);
    }

    public static <T> void get(String url, Map<String, String> params, Callback<T> callback, DataType dataType) {
        ApiHttpClient.get(url, params, callback, dataType);
    }
    public static <T> void get(String url, Map<String, String> params, Callback<T> callback, DataParser<T> dataParser) {
        ApiHttpClient.get(url, params, callback, dataParser);
    }
    public static <T> void get(String url, Map<String, String> params, Callback<T> callback) {
        ApiHttpClient.get(url, params, callback);
    }

    public static <T> void post(String url, Callback<T> callback) {
        // Sends an empty map rather than null, so the client always receives a parameter
        // collection.
        ApiHttpClient.post(url, new HashMap<String, String>(), callback);
    }

    public static <T> void post(String url, Map<String, String> params, Callback<T> callback) {
        ApiHttpClient.post(url, params, callback);
    }
    public static <T> void postWithNetCheck(Context context, final String url,final Map<String, String> params,
                                            final Callback<T> callback, final Dialog... dialogs) {

        // The request is skipped only when the network check fails and at least one dialog was
        // passed; when offline with no dialogs, the else branch still sends it. The connectivity
        // check uses the application context, while the context argument only supplies the main
        // looper.
        if (!Utils.getInstance(	).checkNetWithToast(App.context()) && dialogs != null && dialogs.length > 0) {
            // Dialogs must be touched on the UI thread, so the cancellation is posted to the main
            // looper even when this runs on a worker thread.
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (Dialog dialog : dialogs) {
                        // Null entries and dialogs that are not showing are skipped, so passing
                        // one twice or one never shown does nothing extra.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                }
            });
        } else {
            ApiHttpClient.post(url, params, callback);
        }

    }
    /**
     * Mirrors the Dialog overload for CustomDialog instances, with the same send-or-cancel
     * condition.
     */
    public static <T> void postWithNetCheck(Context context, final String url,final Map<String, String> params,
                                            final Callback<T> callback, final CustomDialog... dialogs) {

        if (!Utils.getInstance(	).checkNetWithToast(App.context()) && dialogs != null && dialogs.length > 0) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (CustomDialog dialog : dialogs) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                }
            });
        } else {
            ApiHttpClient.post(url, params, callback);
        }

    }

    public static <T> void  postWithNetCheck(String url, Map<String,String> params, Callback<T> callback) {
        if(!Utils.getInstance(	).checkNetWithToast(App.context())){
            // With StateCodeCallback or VosMSCallCallback, a null error takes their
            // no-network-response branch and reports the default message; no request is sent.
            callback.onErrorResponse(null);
        }else {
            ApiHttpClient.post(url,params,callback);
        }
    }

    public static void postJO(String url, Map<String, String> params, Callback<JSONObject> callback) {
        ApiHttpClient.postJO(url, params, callback);
    }
    /**
     * Same check-and-cancel flow as the Dialog postWithNetCheck, but sends through
     * ApiHttpClient.postJO. Unlike postJO above, the callback type here is generic rather than
     * JSONObject.
     */
    public static <T> void postJOWithNetCheck(Context context, final String url,final Map<String, String> params,
                                            final Callback<T> callback, final Dialog... dialogs) {

        if (!Utils.getInstance(	).checkNetWithToast(App.context()) && dialogs != null && dialogs.length > 0) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (Dialog dialog : dialogs) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                }
            });
        } else {
            ApiHttpClient.postJO(url, params, callback);
        }

    }
}
