/*
 * Stand-in for the Baidu map SDK (not served here): names the drawable a marker shows; there is no
 * renderer, so nothing is decoded and recycling only lets go of it.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        resourceId = 0;
    }
}
