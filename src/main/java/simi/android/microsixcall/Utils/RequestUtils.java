/*
 * Refreshes the login token. getTokenFromService posts the phone and a derived key to the
 * JudgeTokenOverdue endpoint through FCS, then parses the JSON reply into BNTokenInfo. It saves
 * the reply's token and OpenDirectdial values through PreferenceUtils. The request is
 * asynchronous, so the stored values change only when the success callback runs.
 */
package simi.android.microsixcall.Utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import simi.android.microsixcall.bean.BNTokenInfo;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.VosMSCallCallback;
import simi.android.microsixcall.http.api.FCS;

/**
 * 请求Utils
 */
public class RequestUtils {
    private volatile static RequestUtils instance;

    private RequestUtils() {
    }

    /**
     * 获取单例实例
     */
    public static RequestUtils getInstance() {
        if (null == instance) {
            instance = new RequestUtils();
        }

        return instance;
    }

    /**
     * 单独刷新Token
     *
     * @param phone
     */
    public void getTokenFromService(Context context, String phone) {

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The key is the MD5 string of the phone with a fixed suffix appended, computed on each
        // call.
        params.put("key", MD5.getInstance().getMD5Str(phone + "wei6"));
        FCS.post(Constants.URLPREFIX + "JudgeTokenOverdue", params, new VosMSCallCallback() {
            @Override
            public void onDataSuccess(String dataPacket) {

                Gson gson = new Gson();
                BNTokenInfo bnTokenInfo = gson.fromJson(dataPacket, new TypeToken<BNTokenInfo>() {
                }.getType());
                // A null field in the reply leaves the older stored value, because the
                // PreferenceUtils setters skip null.
                PreferenceUtils.getInstance().setToken(bnTokenInfo.getToken());
                PreferenceUtils.getInstance().setOpenDirectdial(bnTokenInfo.getOpenDirectdial());
            }
        });
    }

}
