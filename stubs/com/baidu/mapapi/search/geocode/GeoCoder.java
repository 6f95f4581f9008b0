/*
 * Stand-in for the Baidu search SDK (not served here): a reverse geocode asks the map server
 * stand-in (standin.MapServer) and answers its listener at once: the nearest place's address and
 * the places near the point, or RESULT_NOT_FOUND when it knows none there.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.standin.MapServer;

import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        if (listener != null) {
            List<PoiInfo> near = MapServer.near(option.location);
            ReverseGeoCodeResult result = new ReverseGeoCodeResult(near.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                    : SearchResult.ERRORNO.NO_ERROR, option.location);
            if (!near.isEmpty()) {
                result.address = near.get(0).address;
                result.poiList = near;
            }
            listener.onGetReverseGeoCodeResult(result);
        }
    }

    public void destroy() {
        listener = null;
    }
}
