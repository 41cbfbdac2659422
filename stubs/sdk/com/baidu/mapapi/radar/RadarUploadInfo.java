/*
 * Stand-in for Baidu's radar service (not served here): what a user uploads, a note and a position.
 */
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarUploadInfo {
    public String comments;
    public LatLng pt;
}
