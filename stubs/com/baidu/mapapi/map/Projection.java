/*
 * Stand-in for the Baidu map SDK (not served here): turns a screen point into coordinates around
 * the map's centre with the Web Mercator projection (256 px tiles). A map with no centre yet has
 * no coordinates (null).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    public LatLng fromScreenLocation(Point point) {
        if (status.target == null || point == null) {
            return null;
        }
        double worldSize = 256 * Math.pow(2, status.zoom);
        double latRad = Math.toRadians(status.target.latitude);
        double centerX = (status.target.longitude + 180) / 360 * worldSize;
        double centerY = (1 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) / 2 * worldSize;
        double x = centerX + point.x - status.targetScreen.x;
        double y = centerY + point.y - status.targetScreen.y;
        double longitude = x / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }
}
