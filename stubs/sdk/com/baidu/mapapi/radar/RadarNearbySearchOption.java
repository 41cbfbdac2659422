/*
 * Stand-in for Baidu's radar service (not served here): a nearby search, its centre, radius in
 * metres and page.
 */
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarNearbySearchOption {
    LatLng center;
    int radius;
    int pageNum;
    int pageCapacity = 10;

    public RadarNearbySearchOption centerPt(LatLng center) {
        this.center = center;
        return this;
    }

    public RadarNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public RadarNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public RadarNearbySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }
}
