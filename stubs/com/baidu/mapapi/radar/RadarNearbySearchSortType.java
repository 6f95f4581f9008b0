/*
 * Stand-in for the Baidu radar SDK (not served here): the order of a nearby search's results.
 */
package com.baidu.mapapi.radar;

public enum RadarNearbySearchSortType {
    distance_from_far_to_near
}
