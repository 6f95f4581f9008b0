/*
 * Stand-in for the Baidu radar SDK (not served here): where and how a nearby search looks.
 */
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarNearbySearchOption {
    private LatLng centerPt;
    private RadarNearbySearchSortType sortType;
    private int pageNum;
    private int radius;

    public RadarNearbySearchOption centerPt(LatLng centerPt) {
        this.centerPt = centerPt;
        return this;
    }

    public RadarNearbySearchOption sortType(RadarNearbySearchSortType sortType) {
        this.sortType = sortType;
        return this;
    }

    public RadarNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public RadarNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
