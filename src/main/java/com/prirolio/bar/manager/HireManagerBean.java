package com.prirolio.bar.manager;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the hire order posted to v1/leasee-serve/order: the manager role, the hours and the
 * activity the manager is hired for.
 */
@Keep
public class HireManagerBean {
    @SerializedName("role_id")
    private String roleID;
    private int hours;
    @SerializedName("activity_info")
    private ActivityInfo activityInfo;

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    /**
     * userCount and budget stay null, and so are left out of the JSON, when they were not given.
     */
    @Keep
    public static class ActivityInfo {
        @SerializedName("active_time")
        private String activeTime;
        private String address;
        private String content;
        @SerializedName("place_type")
        private String placeType;
        @SerializedName("user_count")
        private Integer userCount;
        private Integer budget;

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public void setAddress(String address) {
            this.address = address;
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
    }
}
