/*
 * Implements the uikit LocationProvider by delegating each call: requestLocation opens the map
 * picker, which reports back through the given callback, and openMap opens the read-only map view.
 */
package com.prirolio.baseres.im.net.location;

import android.content.Context;

import com.netease.nim.uikit.LocationProvider;

/**
 * 定位服务获取
 */
public class BaiduLoacationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, Callback callback) {
        BaiduMapLocationActivity.start(context, callback);
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        ShowLocationActivity.startActivity(context, longitude, latitude, address);
    }
}
