/*
 * Wraps one location client built on the application context, so it holds no activity.
 */
package simi.android.microsixcall.Helper;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Owns the app's location client. Setting a listener replaces the previous one and starts a fix.
 */
public class BaiDuMapHelper {
    private final LocationClient mLocationClient;
    private BDLocationListener listener;

    public BaiDuMapHelper(Context context) {
        mLocationClient = new LocationClient(context.getApplicationContext());
    }

    public LocationClient getLocationClient() {
        return mLocationClient;
    }

    public void setLocationListener(BDLocationListener locationListener) {
        // Only one listener is registered at a time, and each call runs start again even when the
        // client is already running.
        if (listener != null) {
            mLocationClient.unRegisterLocationListener(listener);
        }
        listener = locationListener;
        mLocationClient.registerLocationListener(locationListener);
        mLocationClient.start();
    }
}
