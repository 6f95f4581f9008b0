/*
 * Stand-in for Baidu's map servers (not served here): the places they know, each with its city,
 * kept in memory. Runs and tests put places in; a reverse geocode (GeoCoder) and the location
 * stand-in's address (LocationClient) answer with the places near a point.
 */
package com.baidu.mapapi.standin;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapServer {
    /** How far from the asked point a place still counts as near, in metres. */
    public static final double NEAR_METRES = 1000;

    private static final List<PoiInfo> places = new ArrayList<>();

    public static synchronized void putPlace(String name, String address, String city, LatLng location) {
        PoiInfo place = new PoiInfo();
        place.name = name;
        place.address = address;
        place.city = city;
        place.location = location;
        places.add(place);
    }

    public static synchronized void clear() {
        places.clear();
    }

    /** The places within NEAR_METRES of the point, nearest first. */
    public static synchronized List<PoiInfo> near(final LatLng point) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : places) {
            if (distance(point, place.location) <= NEAR_METRES) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return found;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
