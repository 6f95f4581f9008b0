package com.prirolio.user.point;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the point record: what it was for, when, and the points added (positive) or spent.
 */
@Keep
public class PointBean {
    private String desc;
    @SerializedName("created_at")
    private String createdAt;
    private int number;

    public String getDesc() {
        return desc;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getNumber() {
        return number;
    }
}
