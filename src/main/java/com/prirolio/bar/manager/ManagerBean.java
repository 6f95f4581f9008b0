/*
 * Gson model of one manager entry. It holds the user, the hourly price, the number of times the
 * manager has served, and a score together with its total.
 */
package com.prirolio.bar.manager;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

/**
 * An entertainment manager (leasee role) of v1/role/leasees.
 */
@Keep
public class ManagerBean {
    private BaseUserBean user;
    /**
     * The float is parsed from "price_per_hour".
     */
    @SerializedName("price_per_hour")
    private float pricePerHour;
    @SerializedName("serve_times")
    private int serveTimes;
    private float score;
    /**
     * An int taken from "score_total". It is a separate field from score, and nothing here derives
     * one from the other.
     */
    @SerializedName("score_total")
    private int scoreTotal;

    public BaseUserBean getUser() {
        return user;
    }

    public float getPricePerHour() {
        return pricePerHour;
    }

    public int getServeTimes() {
        return serveTimes;
    }

    public float getScore() {
        return score;
    }

    public int getScoreTotal() {
        return scoreTotal;
    }
}
