package com.prirolio.user.manage.service;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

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
    public static class UserBean extends BaseUserBean {
        private String distance;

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
