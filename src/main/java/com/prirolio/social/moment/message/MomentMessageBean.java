package com.prirolio.social.moment.message;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One comment message on the user's moments (v1/feeds/circle_messages): who wrote what, and the
 * moment (topId) with its text or first image. It is also cached as JSON, under the same keys.
 */
@Keep
public class MomentMessageBean {
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("user_name")
    private String userName;
    private String text;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("top_id")
    private String topId;
    @SerializedName("top_text")
    private String topText;
    @SerializedName("top_image")
    private String topImage;

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTopId() {
        return topId;
    }

    public String getTopText() {
        return topText;
    }

    public String getTopImage() {
        return topImage;
    }
}
