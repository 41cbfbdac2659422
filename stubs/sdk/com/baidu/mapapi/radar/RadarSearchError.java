/*
 * Stand-in for Baidu's radar service (not served here): the outcome of a request.
 */
package com.baidu.mapapi.radar;

public enum RadarSearchError {
    RADAR_NO_ERROR, RADAR_NO_USERID, RADAR_NO_LOCATION
}
