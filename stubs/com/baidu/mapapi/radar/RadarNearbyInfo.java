/*
 * Stand-in for the Baidu radar SDK (not served here): one nearby user found by a radar search.
 * There is no radar server, so none is ever found.
 */
package com.baidu.mapapi.radar;

public class RadarNearbyInfo {
}
