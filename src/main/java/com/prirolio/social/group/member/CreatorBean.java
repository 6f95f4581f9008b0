/*
 * Holds a group's creator as Gson parses it: a single user under a user key, with id, avatar,
 * nickname and signature, read through getters only.
 */
package com.prirolio.social.group.member;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The "creator" object of v1/group-member/list.
 */
@Keep
public class CreatorBean {
    /**
     * Null if the JSON has no user key.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    /**
     * The user of this entry.
     */
    @Keep
    public static class UserBean {
        private String id;
        private String avatar;
        /**
         * Maps the server's nick_name key onto the camel-case field.
         */
        @SerializedName("nick_name")
        private String nickName;
        private String signature;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSignature() {
            return signature;
        }
    }
}
