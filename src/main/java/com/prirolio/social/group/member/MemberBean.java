package com.prirolio.social.group.member;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "members" array of v1/group-member/list. id is the membership, which removal
 * deletes; the user's own id is in user.
 */
@Keep
public class MemberBean {
    private String id;
    private UserBean user;

    public String getId() {
        return id;
    }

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
