/*
 * Request body for forwarding a moment: the circle id and the user's comment text, serialized by
 * Gson with circleId written under the circle_id key.
 */
package com.prirolio.social.moment.push;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 转发
 */
@Keep
public class ForwardBean {
    @SerializedName("circle_id")
    private String circleId;
    private String text;

    /**
     * Both values are stored as given, nulls included.
     */
    public ForwardBean(String circleId, String text) {
        this.circleId = circleId;
        this.text = text;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
