package com.prirolio.bar.demand.detail;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One applicant for a demand: the applying user, the terms of the manager role (leasee) and the
 * status of the application.
 */
@Keep
public class ApplyBean {
    private String id;
    private String status;
    private UserBean user;
    private LeaseeBean leasee;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public UserBean getUser() {
        return user;
    }

    public LeaseeBean getLeasee() {
        return leasee;
    }

    @Keep
    public static class UserBean {
        private String id;
        @SerializedName("nick_name")
        private String nickName;
        private String avatar;
        private int age;
        private String constellation;
        private String gender;
        private List<String> roles;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAge() {
            return age;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getGender() {
            return gender;
        }

        public List<String> getRoles() {
            return roles;
        }
    }

    @Keep
    public static class LeaseeBean {
        private String id;
        @SerializedName("price_per_hour")
        private float pricePerHour;
        private float score;
        @SerializedName("serve_times")
        private int serveTimes;

        public String getId() {
            return id;
        }

        public float getPricePerHour() {
            return pricePerHour;
        }

        public float getScore() {
            return score;
        }

        public int getServeTimes() {
            return serveTimes;
        }
    }
}
