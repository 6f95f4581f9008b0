/*
 * Maps one received-gift record that Gson reads from JSON. The sender and the gift are nested
 * objects reached through getters, and each is null when its key is missing.
 */
package com.prirolio.user.gift;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One received gift: who sent it, which gift and when.
 */
@Keep
public class GiftDetailBean {
    private UserBean user;
    private GiftBean gift;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    @SerializedName("created_at")
    private String createdAt;

    public UserBean getUser() {
        return user;
    }

    public GiftBean getGift() {
        return gift;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Keep
    public static class UserBean {
        private String avatar;
        @SerializedName("nick_name")
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }
    }

    @Keep
    public static class GiftBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
