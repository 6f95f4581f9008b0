package com.prirolio.social.group.create;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the v1/group post that creates a group: its name, "first-second" type, introduction,
 * avatar url and the station (bar) it belongs to.
 */
@Keep
public class CreateGroupBean {
    private String name;
    private String type;
    private String desc;
    private String avatar;
    @SerializedName("station_id")
    private String stationId;

    public CreateGroupBean(String name, String type, String desc, String avatar, String stationId) {
        this.name = name;
        this.type = type;
        this.desc = desc;
        this.avatar = avatar;
        this.stationId = stationId;
    }
}
