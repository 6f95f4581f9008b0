/*
 * Gson model of one bar a party can be held at. It holds the name, address, picture, opening and
 * closing times, and the booking config. The config reuses BarDetailBean's ConfigBean type.
 */
package com.prirolio.bar.party.bar;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.bar.detail.BarDetailBean;

/**
 * A bar of v1/stations that a party can be held at, with its booking config.
 */
@Keep
public class BarListBean {
    private String id;
    private String name;
    private String address;
    @SerializedName("background_image")
    private String backgroundImage;
    /**
     * Opening and closing times are raw strings, not parsed here.
     */
    @SerializedName("open_time")
    private String openTime;
    @SerializedName("close_time")
    private String closeTime;
    /**
     * The same ConfigBean type as the bar detail, so code written for the detail's config can read
     * it.
     */
    private BarDetailBean.ConfigBean config;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public BarDetailBean.ConfigBean getConfig() {
        return config;
    }
}
