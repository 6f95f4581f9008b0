/*
 * Request body for the call rating post: Gson writes callID under the key call_id and score under
 * its own field name, and @Keep stops shrinking tools from renaming these fields.
 */
package com.prirolio.baseres.im.avchat.activity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PostCallerEvaluate {

    @SerializedName("call_id")
    private String callID;
    private int score;

    public PostCallerEvaluate(String callID, int score) {
        this.callID = callID;
        this.score = score;
    }

    public String getCallID() {
        return callID;
    }

    public void setCallID(String callID) {
        this.callID = callID;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
