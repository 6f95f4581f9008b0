/*
 * Maps one JSON element of the demand responses onto two nested objects that Gson fills field by
 * field, with @SerializedName turning snake_case keys into camelCase fields. Readers get the user
 * and the activity through plain getters and then read each part's fields. The only write is
 * setIsServe, which changes this in-memory copy so a row can show the new state without a reload.
 */
package com.prirolio.user.demand;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

import java.util.List;

/**
 * One "where to play" demand: the posting user and the activity itself (v1/activity/info,
 * v1/activity/list, v1/activity/mine-list).
 */
@Keep
public class DemandBean {
    /**
     * Null when the response has no user key, so callers check it before reading its fields.
     */
    private UserBean user;
    private ActivityBean activity;

    public UserBean getUser() {
        return user;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    /**
     * The demand. isServe is 1 once the viewing manager has taken it, 0 before.
     */
    @Keep
    public static class ActivityBean {
        private String id;
        @SerializedName("created_at")
        private String createdAt;
        private String content;
        @SerializedName("place_type")
        private String placeType;
        private String address;
        @SerializedName("active_time")
        private String activeTime;
        /**
         * Counts and budget are ints, so Gson leaves them at 0 when the key is missing, and 0 can
         * mean either an absent key or a real zero.
         */
        @SerializedName("user_count")
        private int userCount;
        private int budget;
        private String phone;
        /**
         * Null, not empty, when the key is absent.
         */
        @SerializedName("avatar_list")
        private List<String> avatarList;
        private String status;
        @SerializedName("is_serve")
        private int isServe;

        public String getId() {
            return id;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getContent() {
            return content;
        }

        public String getPlaceType() {
            return placeType;
        }

        public String getAddress() {
            return address;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public int getUserCount() {
            return userCount;
        }

        public int getBudget() {
            return budget;
        }

        public String getPhone() {
            return phone;
        }

        public List<String> getAvatarList() {
            return avatarList;
        }

        public String getStatus() {
            return status;
        }

        public int getIsServe() {
            return isServe;
        }

        /**
         * Changes only the local object; nothing in this class sends the new value to the server.
         */
        public void setIsServe(int isServe) {
            this.isServe = isServe;
        }
    }

    /**
     * The posting user; distance is the server's text for how far away the user is.
     */
    @Keep
    public static class UserBean extends BaseUserBean {
        private List<String> roles;
        private String distance;
        /**
         * Null when the key is absent, so check it before calling getLevel.
         */
        private VipBean vip;

        public List<String> getRoles() {
            return roles;
        }

        public String getDistance() {
            return distance;
        }

        public VipBean getVip() {
            return vip;
        }

        /**
         * level: 0 none, 1 silver, 2 gold, 3 diamond.
         */
        @Keep
        public static class VipBean {
            private int level;

            public int getLevel() {
                return level;
            }
        }
    }
}
