/*
 * Stand-in for Baidu map's coordinate (the map SDK is not served here): a latitude and longitude.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
