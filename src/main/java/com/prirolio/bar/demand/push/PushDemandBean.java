package com.prirolio.bar.demand.push;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the "where to play" demand posted to v1/activity. userCount and budget stay null, and
 * so are left out of the JSON, when they were not given.
 */
@Keep
public class PushDemandBean {
    @SerializedName("active_time")
    private String activeTime;
    private String address;
    @SerializedName("area_id")
    private String areaID;
    @SerializedName("area_type")
    private String areaType;
    private String content;
    @SerializedName("place_type")
    private String placeType;
    @SerializedName("user_count")
    private Integer userCount;
    private Integer budget;
    private String phone;

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public void setBudget(Integer budget) {
        this.budget = budget;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
