/*
 * One location fix, set once through the constructor and read through its getters; no field
 * changes after construction.
 */
package com.prirolio.baseres.event;

/**
 * @describe 定位结果
 */

public class LocationEvent {

    private double longitude;
    private double latitude;
    private String city;
    private String address;
    private float direction;

    /**
     * Longitude comes first, as LocationListener passes the fix.
     */
    public LocationEvent(double longitude, double latitude, String city, String address, float direction) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
        this.address = address;
        this.direction = direction;
    }

    /**
     * Returned as passed in; the constructor does no range check on either coordinate.
     */
    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCity() {
        return city;
    }
}
