/*
 * Stand-in for the NetEase IM UI kit (not served here): what the app gives the kit to pick a
 * location (for a location message) and to show one on a map.
 */
package com.netease.nim.uikit;

import android.content.Context;

public interface LocationProvider {

    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}
