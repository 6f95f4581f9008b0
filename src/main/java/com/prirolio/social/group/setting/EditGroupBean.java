package com.prirolio.social.group.setting;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the v1/group/{id} update. Only the changed fields are set; the others stay null and Gson
 * leaves them out. imageList is the comma-separated list of image urls.
 */
@Keep
public class EditGroupBean {
    @SerializedName("image_list")
    private String imageList;
    @SerializedName("station_id")
    private String stationId;
    private String name;
    private String type;
    private String desc;

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
