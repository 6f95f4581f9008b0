package com.prirolio.baseres.ui;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of v1/leasee-serve/order. activityID stays null, and is then left out of the JSON, when
 * the hire belongs to no activity.
 */
@Keep
public class HireBean {

    @SerializedName("role_id")
    private String roleID;
    @SerializedName("activity_id")
    private String activityID;
    private int hours;

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }
}
