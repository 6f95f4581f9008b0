/*
 * Stand-in for the Baidu search SDK (not served here): a named place with its address, city and
 * position.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
