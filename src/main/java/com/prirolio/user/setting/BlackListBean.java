/*
 * Gson fills this read-only block entry: a nested user with its own id, avatar and nick name, plus
 * the created_at time renamed to createdAt.
 */
package com.prirolio.user.setting;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One blocked user and when they were blocked.
 */
@Keep
public class BlackListBean {
    private UserBean user;
    @SerializedName("created_at")
    private String createdAt;

    public UserBean getUser() {
        return user;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * This is its own small type, not the shared user base class, so only these three keys are
     * read.
     */
    @Keep
    public static class UserBean {
        private String id;
        private String avatar;
        @SerializedName("nick_name")
        private String nickName;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
