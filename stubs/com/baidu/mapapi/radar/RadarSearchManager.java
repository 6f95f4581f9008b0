/*
 * Stand-in for the Baidu radar SDK (not served here): there is no radar server. The manager
 * records the user id, the upload callback and the listeners; a nearby search answers its
 * listeners at once with an empty result and RADAR_NO_RESULT, and no upload is sent.
 */
package com.baidu.mapapi.radar;

import java.util.ArrayList;
import java.util.List;

public class RadarSearchManager {
    private static RadarSearchManager instance;

    private final List<RadarSearchListener> listeners = new ArrayList<>();
    private String userId;
    private RadarUploadInfoCallback uploadCallback;
    private int uploadInterval;

    private RadarSearchManager() {
    }

    public static synchronized RadarSearchManager getInstance() {
        if (instance == null) {
            instance = new RadarSearchManager();
        }
        return instance;
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }

    public void startUploadAuto(RadarUploadInfoCallback callback, int interval) {
        uploadCallback = callback;
        uploadInterval = interval;
    }

    public void stopUploadAuto() {
        uploadCallback = null;
    }

    public void addNearbyInfoListener(RadarSearchListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNearbyInfoListener(RadarSearchListener listener) {
        listeners.remove(listener);
    }

    public void nearbyInfoRequest(RadarNearbySearchOption option) {
        for (RadarSearchListener listener : new ArrayList<>(listeners)) {
            listener.onGetNearbyInfoList(new RadarNearbyResult(), RadarSearchError.RADAR_NO_RESULT);
        }
    }

    public void destroy() {
        listeners.clear();
        uploadCallback = null;
    }
}
