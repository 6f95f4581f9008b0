package com.prirolio.user.manage.service;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One customer of the partner (v1/residentserve/partner/list): the record id, the user, the bar
 * and when it started.
 */
@Keep
public class CustomBean {
    private String id;
    @SerializedName("created_at")
    private String createdAt;
    private UserBean user;
    private StationBean station;

    public String getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public UserBean getUser() {
        return user;
    }

    public StationBean getStation() {
        return station;
    }

    @Keep
    public static class UserBean {
        private String id;
        @SerializedName("acc_id")
        private String accId;
        private String avatar;
        @SerializedName("nick_name")
        private String nickName;
        private int age;
        private String gender;
        private String constellation;

        public String getId() {
            return id;
        }

        public String getAccId() {
            return accId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public int getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        public String getConstellation() {
            return constellation;
        }
    }

    @Keep
    public static class StationBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
