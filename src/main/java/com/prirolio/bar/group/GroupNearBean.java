package com.prirolio.bar.group;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A group near the user, with the bar (station) it belongs to.
 */
@Keep
public class GroupNearBean {
    private String id;
    private String name;
    private String avatar;
    private StationBean station;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public StationBean getStation() {
        return station;
    }

    @Keep
    public static class StationBean {
        /**
         * The station's "name"; named nameX because the group has a name of its own.
         */
        @SerializedName("name")
        private String nameX;

        public String getNameX() {
            return nameX;
        }
    }
}
