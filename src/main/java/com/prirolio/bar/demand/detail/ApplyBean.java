/*
 * Gson model of one application, with status kept as the raw String the server sends. The nested
 * UserBean extends BaseUserBean and adds roles; LeaseeBean holds the role's terms as numbers.
 */
package com.prirolio.bar.demand.detail;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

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
    public static class UserBean extends BaseUserBean {
        /**
         * A list of Strings, left null when the key is absent.
         */
        private List<String> roles;

        public List<String> getRoles() {
            return roles;
        }
    }

    @Keep
    public static class LeaseeBean {
        private String id;
        /**
         * Float and int fields read 0 when their key is missing, so a 0 price or score cannot be
         * told apart from an absent one.
         */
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
