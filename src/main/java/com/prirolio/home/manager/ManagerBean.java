/*
 * Holds one hireable manager parsed by Gson: the nested user with a signature, the distance as
 * text, the hourly price, times served and total score. Every field has a setter, so an instance
 * can also be filled or adjusted in code after parsing.
 */
package com.prirolio.home.manager;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One idle manager of v1/role/leasees: the user, the distance text and the hire terms.
 */
@Keep
public class ManagerBean {

    /**
     * Typed as the nested ManagerBean.UserBean, which shadows the shared class of the same simple
     * name here; that is why the nested class names its parent by full package name.
     */
    private UserBean user;
    private String distance;
    /**
     * A float, so a price such as 12.5 is held exactly while one such as 0.1 is only approximated.
     */
    @SerializedName("price_per_hour")
    private float pricePerHour;
    @SerializedName("serve_times")
    private int serveTimes;
    @SerializedName("score_total")
    private int scoreTotal;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public float getPricePerHour() {
        return pricePerHour;
    }

    public void setPricePerHour(float pricePerHour) {
        this.pricePerHour = pricePerHour;
    }

    public int getServeTimes() {
        return serveTimes;
    }

    public void setServeTimes(int serveTimes) {
        this.serveTimes = serveTimes;
    }

    public int getScoreTotal() {
        return scoreTotal;
    }

    public void setScoreTotal(int scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    /**
     * The shared user with the manager's signature.
     */
    @Keep
    public static class UserBean extends com.prirolio.baseres.bean.UserBean {
        /**
         * The only field the nested user adds to the shared user type.
         */
        private String signature;

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
