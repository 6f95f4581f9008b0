/*
 * Gson fills these fields by reflection from the JSON, mapping snake_case keys to camelCase fields
 * through SerializedName; there are only getters, so readers see the server values as sent.
 */
package com.prirolio.bar.table.pick.consultant;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A comment left on a consultant (v1/role/comments).
 */
@Keep
public class ConsultantEvaluationBean {
    private UserBean user;
    private String text;
    /**
     * A missing comment_score reads as 0, since the field is a primitive float.
     */
    @SerializedName("comment_score")
    private float commentScore;
    /**
     * Kept as the server's string; no date parsing happens here.
     */
    @SerializedName("created_at")
    private String createdAt;

    public UserBean getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public float getCommentScore() {
        return commentScore;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * The comment's author, with only id, nick_name and avatar.
     */
    @Keep
    public static class UserBean {
        private String id;
        @SerializedName("nick_name")
        private String nickName;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
