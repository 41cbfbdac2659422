/*
 * Stand-in for Baidu's radar service (not served here): a user found nearby, with the distance in
 * metres.
 */
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarNearbyInfo {
    public String userID;
    public LatLng pt;
    public int distance;
    public String comments;
}
