/*
 * Stand-in for the Baidu location SDK (not served here): one fix as LocationClient reports it.
 * Without a fix latitude and longitude are Double.MIN_VALUE, the SDK's "unknown" value that the
 * app's code checks for.
 */
package com.baidu.location;

public class BDLocation {
    static final int TYPE_GPS = 61;
    static final int TYPE_NONE = 62;
    static final int TYPE_NETWORK = 161;

    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float direction = -1;
    String city;
    String cityCode;
    String addrStr;
    int locType = TYPE_NONE;
    String locTypeDescription;

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDirection() {
        return direction;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }
}
