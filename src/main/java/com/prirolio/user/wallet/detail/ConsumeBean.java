package com.prirolio.user.wallet.detail;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the coin or point history: what it was for, when, and the amount added (positive)
 * or spent.
 */
@Keep
public class ConsumeBean {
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
