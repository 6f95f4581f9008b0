/*
 * Gson model of one nearby bar. It holds the bar's name, address and background picture, its rank,
 * a recommended flag, like and comment counts, and the distance.
 */
package com.prirolio.bar.list.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A bar of v1/stations/nearme.
 */
@Keep
public class NearBarBean {
    private String id;
    private String name;
    private String address;
    /**
     * Filled from "background_image".
     */
    @SerializedName("background_image")
    private String backgroundImage;
    private int rank;
    /**
     * 1 when the bar is recommended.
     */
    @SerializedName("is_commend")
    private int isCommend;
    @SerializedName("like_number")
    private int likeNumber;
    @SerializedName("comment_number")
    private int commentNumber;
    /**
     * The distance stays a string as the server sends it; it is not a number here.
     */
    private String distance;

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

    public int getRank() {
        return rank;
    }

    public int getIsCommend() {
        return isCommend;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public String getDistance() {
        return distance;
    }
}
