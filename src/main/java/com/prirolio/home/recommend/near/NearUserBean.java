package com.prirolio.home.recommend.near;

import android.support.annotation.Keep;

import com.prirolio.baseres.bean.UserBean;

/**
 * A user of v1/users/nearme with the distance text shown in the cell.
 */
@Keep
public class NearUserBean extends UserBean {

    private String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
