package com.prirolio.user.information;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a user report: whom, the reason type, the text and the uploaded image urls.
 */
@Keep
public class ReportUserBean {
    @SerializedName("user_id")
    private String userId;
    private String type;
    private String reason;
    @SerializedName("image_list")
    private String imageList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }
}
