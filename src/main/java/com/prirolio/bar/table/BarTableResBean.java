/*
 * Read-only Gson model of a created reservation: its id and its bar's station_id, each null if
 * absent.
 */
package com.prirolio.bar.table;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The reservation that v1/reserve answers with.
 */
@Keep
public class BarTableResBean {
    private String id;
    @SerializedName("station_id")
    private String stationId;

    public String getId() {
        return id;
    }

    public String getStationId() {
        return stationId;
    }
}
