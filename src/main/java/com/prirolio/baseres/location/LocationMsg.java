package com.prirolio.baseres.location;

/**
 * The cached fix that LocationManager.getMsg hands out.
 */
public class LocationMsg {

    private double longitude;
    private double latitude;
    private String city;

    /**
     * Longitude comes first, as LocationManager passes the cached values.
     */
    public LocationMsg(double longitude, double latitude, String city) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
    }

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
