package com.prirolio.social.group.near;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One group of v1/group/near-list. It also travels as JSON to the apply screen, so its keys are the
 * ones the server sends (GroupDetailBean writes the same keys).
 */
@Keep
public class GroupNearBean {
    private String id;
    private String avatar;
    private String name;
    private String type;
    private String desc;
    /**
     * 0 when the user is not a member.
     */
    @SerializedName("is_member")
    private int isMember;
    private StationBean station;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public int getIsMember() {
        return isMember;
    }

    public StationBean getStation() {
        return station;
    }

    /**
     * The bar the group belongs to and its distance from the user.
     */
    @Keep
    public static class StationBean {
        @SerializedName("name")
        private String nameX;
        private String distance;

        public String getNameX() {
            return nameX;
        }

        public String getDistance() {
            return distance;
        }
    }
}
