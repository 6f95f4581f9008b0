package com.prirolio.social.moment.detail;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a comment post to v1/feeds: its type, the moment (topId) and the text; superId is the
 * comment replied to, left out for a top-level comment.
 */
@Keep
public class PostMomentCommentBean {
    private String type;
    @SerializedName("top_id")
    private String topId;
    private String text;
    @SerializedName("super_id")
    private String superId;

    public PostMomentCommentBean(String type, String topId, String text) {
        this.type = type;
        this.topId = topId;
        this.text = text;
    }

    public void setSuperId(String superId) {
        this.superId = superId;
    }
}
