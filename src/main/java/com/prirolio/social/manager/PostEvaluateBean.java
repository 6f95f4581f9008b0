package com.prirolio.social.manager;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an evaluation post for one order (serve): the score and, when given, the text, the tags
 * and whether the author stays anonymous. Unset fields stay null and are left out.
 */
@Keep
public class PostEvaluateBean {
    @SerializedName("serve_id")
    private String serveId;
    @SerializedName("comment_score")
    private float commentScore;
    private String text;
    private String tags;
    @SerializedName("is_anonymity")
    private Integer isAnonymity;

    public PostEvaluateBean(String serveId, float commentScore) {
        this.serveId = serveId;
        this.commentScore = commentScore;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setIsAnonymity(int isAnonymity) {
        this.isAnonymity = isAnonymity;
    }
}
