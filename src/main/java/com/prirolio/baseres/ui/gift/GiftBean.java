package com.prirolio.baseres.ui.gift;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A gift of v1/gift/list: amountCoin is its price in 夜币. count is how many of it a user received
 * (the gift wall on a profile).
 */
@Keep
public class GiftBean {

    private String id;
    private String name;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("amount_coin")
    private int amountCoin;
    private int count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getAmountCoin() {
        return amountCoin;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
