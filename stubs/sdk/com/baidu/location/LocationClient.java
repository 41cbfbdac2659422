/*
 * Stand-in for the Baidu location client (not served here), a location device: start() reports
 * one fix to the registered listeners a moment later, on the main thread, taken from the setting "microsixcall.location"
 * ("latitude,longitude[,address]") or else from Android's LocationManager; with neither it
 * reports TypeCriteriaException.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private LocationClientOption option;

    public LocationClient(Context context) {
        this.context = context;
    }

    /** The options are kept; this device reports one fix per start whatever they ask. */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation fix = locate();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(fix);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        String setting = System.getProperty("microsixcall.location");
        if (setting != null && setting.contains(",")) {
            String[] parts = setting.split(",", 3);
            return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(parts[0].trim()),
                    Double.parseDouble(parts[1].trim()), parts.length > 2 ? parts[2].trim() : null);
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    int type = LocationManager.GPS_PROVIDER.equals(provider)
                            ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                    return new BDLocation(type, location.getLatitude(), location.getLongitude(), null);
                }
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null);
    }
}
