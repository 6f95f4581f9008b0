/*
 * Holds the Gson model for one entry of the online list: a user with online and call state, plus a
 * hot value. @Keep stops code shrinking from removing or renaming these members, which Gson reads
 * by reflection.
 */
package com.prirolio.home.recommend.face;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.UserBean;

@Keep
public class FaceTimeBean {

    private FaceTimeUserBean user;
    private int hot;

    public FaceTimeUserBean getUser() {
        return user;
    }

    public void setUser(FaceTimeUserBean user) {
        this.user = user;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    /**
     * SerializedName maps the server's JSON keys to these fields. The adapter reads isOnline 0 as
     * offline, and callStatus as busy (0) or online (1 to 3).
     */
    public class FaceTimeUserBean extends UserBean {
        @SerializedName("location_cityName")
        private String locationCityName;
        @SerializedName("is_Online")
        private int isOnline;
        @SerializedName("call_status")
        private int callStatus;

        public String getLocationCityName() {
            return locationCityName;
        }

        public void setLocationCityName(String locationCityName) {
            this.locationCityName = locationCityName;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        public int getCallStatus() {
            return callStatus;
        }

        public void setCallStatus(int callStatus) {
            this.callStatus = callStatus;
        }
    }
}
