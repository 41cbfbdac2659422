/*
 * Stand-in for Baidu's radar service (not served here): it keeps each user's uploaded position in
 * this process and answers nearby searches with the other users within the radius, nearest first,
 * a page at a time. Results reach the listeners on the main thread, after the request returns.
 */
package com.baidu.mapapi.radar;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadarSearchManager {
    /**
     * Uploaded positions are kept only in this process's memory, keyed by user ID, so a nearby
     * search finds only users who uploaded through this same process; the real radar service
     * stores them on Baidu's servers and matches users across devices.
     */
    private static final Map<String, RadarUploadInfo> positions = new HashMap<>();
    private static RadarSearchManager instance;
    private final List<RadarSearchListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String userID;

    public static synchronized RadarSearchManager getInstance() {
        if (instance == null) {
            instance = new RadarSearchManager();
        }
        return instance;
    }

    public synchronized void addNearbyInfoListener(RadarSearchListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeNearbyInfoListener(RadarSearchListener listener) {
        listeners.remove(listener);
    }

    public synchronized void setUserID(String userID) {
        this.userID = userID;
    }

    public void uploadInfoRequest(RadarUploadInfo info) {
        RadarSearchError error = RadarSearchError.RADAR_NO_ERROR;
        synchronized (positions) {
            if (userID == null || userID.isEmpty()) {
                error = RadarSearchError.RADAR_NO_USERID;
            } else if (info.pt == null) {
                error = RadarSearchError.RADAR_NO_LOCATION;
            } else {
                positions.put(userID, info);
            }
        }
        report(null, error, 0);
    }

    public void nearbyInfoRequest(RadarNearbySearchOption option) {
        List<RadarNearbyInfo> found = new ArrayList<>();
        synchronized (positions) {
            for (Map.Entry<String, RadarUploadInfo> entry : positions.entrySet()) {
                int distance = distance(option.center, entry.getValue().pt);
                if (!entry.getKey().equals(userID) && distance <= option.radius) {
                    RadarNearbyInfo info = new RadarNearbyInfo();
                    info.userID = entry.getKey();
                    info.pt = entry.getValue().pt;
                    info.comments = entry.getValue().comments;
                    info.distance = distance;
                    found.add(info);
                }
            }
        }
        Collections.sort(found, new Comparator<RadarNearbyInfo>() {
            @Override
            public int compare(RadarNearbyInfo a, RadarNearbyInfo b) {
                return a.distance - b.distance;
            }
        });
        RadarNearbyResult result = new RadarNearbyResult();
        int from = option.pageNum * option.pageCapacity;
        result.infoList.addAll(found.subList(Math.min(from, found.size()), Math.min(from + option.pageCapacity, found.size())));
        report(result, RadarSearchError.RADAR_NO_ERROR, 1);
    }

    public void clearUserInfo() {
        synchronized (positions) {
            positions.remove(userID);
        }
        report(null, RadarSearchError.RADAR_NO_ERROR, 2);
    }

    public synchronized void destroy() {
        listeners.clear();
        synchronized (RadarSearchManager.class) {
            instance = null;
        }
    }

    /** Great-circle distance in whole metres. */
    private static int distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** kind: 0 upload, 1 nearby search, 2 clear. */
    private void report(final RadarNearbyResult result, final RadarSearchError error, final int kind) {
        final List<RadarSearchListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RadarSearchListener listener : current) {
                    if (kind == 0) {
                        listener.onGetUploadState(error);
                    } else if (kind == 1) {
                        listener.onGetNearbyInfoList(result, error);
                    } else {
                        listener.onGetClearInfoState(error);
                    }
                }
            }
        });
    }
}
