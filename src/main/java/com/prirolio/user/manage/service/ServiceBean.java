package com.prirolio.user.manage.service;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The partner's current resident serve (v1/residentserve/partner): the served user and the serve
 * record, whose status is PENDING while serving and CHECKING once an exit waits for confirmation.
 */
@Keep
public class ServiceBean {
    private UserBean user;
    @SerializedName("resident_serve")
    private ResidentServeBean residentServe;

    public UserBean getUser() {
        return user;
    }

    public ResidentServeBean getResidentServe() {
        return residentServe;
    }

    @Keep
    public static class UserBean {
        private String id;
        private String avatar;
        @SerializedName("nick_name")
        private String nickName;
        private int age;
        private String gender;
        private String constellation;
        private String distance;

        public String getId() {
            return id;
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

        public String getDistance() {
            return distance;
        }
    }

    @Keep
    public static class ResidentServeBean {
        private String id;
        private String status;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}
