/*
 * Maps one serve row that Gson fills from JSON into three parts: the demand's details, the
 * customer as the shared UserBean from baseres, and the serve record. Only the serve's status has
 * a setter, so the list can show a new status in memory after an action on the row without
 * refetching. Everything else is read-only.
 */
package com.prirolio.user.manage.manager;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.UserBean;

/**
 * One serve of the manager (v1/leasee-serve/users): the demand it answers, the customer and the
 * serve record with its status.
 */
@Keep
public class ManageOrderListBean {
    private ActivityBean activity;
    /**
     * Uses the baseres UserBean, not the nested UserBean of EvaluationBean in this package.
     */
    private UserBean user;
    private ServeBean serve;

    public ActivityBean getActivity() {
        return activity;
    }

    public UserBean getUser() {
        return user;
    }

    public ServeBean getServe() {
        return serve;
    }

    @Keep
    public static class ActivityBean {
        @SerializedName("active_time")
        private String activeTime;
        private String address;
        @SerializedName("place_type")
        private String placeType;
        /**
         * userCount and budget are ints and are 0 when the key is missing.
         */
        @SerializedName("user_count")
        private int userCount;
        private String content;
        private int budget;

        public String getActiveTime() {
            return activeTime;
        }

        public String getAddress() {
            return address;
        }

        public String getPlaceType() {
            return placeType;
        }

        public int getUserCount() {
            return userCount;
        }

        public String getContent() {
            return content;
        }

        public int getBudget() {
            return budget;
        }
    }

    /**
     * hasUserComment is 0 while the customer has not commented on this serve.
     */
    @Keep
    public static class ServeBean {
        private String id;
        private String status;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("has_user_comment")
        private int hasUserComment;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Changes only this object; nothing here sends the status to the server.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getHasUserComment() {
            return hasUserComment;
        }
    }
}
