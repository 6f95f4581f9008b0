/*
 * Gson fills every field of this read-only record from JSON by reflection, and the fields are read
 * only through getters. The created_at key is renamed to createdAt, and the user and the station
 * arrive as their own nested objects.
 */
package com.prirolio.user.manage.service;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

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
    public static class UserBean extends BaseUserBean {

    }

    @Keep
    public static class StationBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
