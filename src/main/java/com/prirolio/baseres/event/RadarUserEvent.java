/*
 * Wraps a list of Baidu map radar nearby results as one event; the constructor and the setter
 * store the given list reference without copying it.
 */
package com.prirolio.baseres.event;

import com.baidu.mapapi.radar.RadarNearbyInfo;

import java.util.List;

public class RadarUserEvent {
    private List<RadarNearbyInfo> infoList;

    public RadarUserEvent(List<RadarNearbyInfo> infoList) {
        this.infoList = infoList;
    }

    public List<RadarNearbyInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<RadarNearbyInfo> infoList) {
        this.infoList = infoList;
    }
}
