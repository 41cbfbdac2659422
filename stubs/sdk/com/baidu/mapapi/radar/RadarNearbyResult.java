/*
 * Stand-in for Baidu's radar service (not served here): one page of users found nearby.
 */
package com.baidu.mapapi.radar;

import java.util.ArrayList;
import java.util.List;

public class RadarNearbyResult {
    public List<RadarNearbyInfo> infoList = new ArrayList<>();
}
