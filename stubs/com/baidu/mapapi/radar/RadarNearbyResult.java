/*
 * Stand-in for the Baidu radar SDK (not served here): the users a nearby search found.
 */
package com.baidu.mapapi.radar;

import java.util.ArrayList;
import java.util.List;

public class RadarNearbyResult {
    public List<RadarNearbyInfo> infoList = new ArrayList<>();
}
