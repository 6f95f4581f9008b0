/*
 * Gson parses this read-only progress record into three nested parts: role holds the application
 * and its times, while area and station describe where it was filed. Gson leaves either of them
 * null when its key is absent, so callers must null-check both.
 */
package com.prirolio.user.registration.progress;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The user's application for one role (v1/role/progress?type=): the role record with its state
 * (PENDING, SUCCESS, FAIL, CANCEL, END) and the area or bar it was made under.
 */
@Keep
public class ProgressBean {
    private RoleBean role;
    private AreaBean area;
    private StationBean station;

    public RoleBean getRole() {
        return role;
    }

    public AreaBean getArea() {
        return area;
    }

    public StationBean getStation() {
        return station;
    }

    @Keep
    public static class RoleBean {
        private String id;
        private String type;
        /**
         * It is kept as a String, so the states listed above are compared as text, and an unknown
         * value from the server passes through unchanged.
         */
        @SerializedName("apply_state")
        private String applyState;
        @SerializedName("created_at")
        private String createdAt;
        /**
         * Both times stay as the server's strings; nothing here parses them, so formatting is up
         * to the caller.
         */
        @SerializedName("state_time")
        private String stateTime;
        private String reason;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getApplyState() {
            return applyState;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getStateTime() {
            return stateTime;
        }

        public String getReason() {
            return reason;
        }
    }

    @Keep
    public static class AreaBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    @Keep
    public static class StationBean {
        private String name;
        @SerializedName("logo_url")
        private String logoUrl;

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }
}
