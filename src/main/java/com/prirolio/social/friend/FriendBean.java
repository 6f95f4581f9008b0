package com.prirolio.social.friend;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.ui.contact.ContactBean;

/**
 * One friend of v1/friend, also one user found by v1/users/find-user. The header letter comes from
 * the nickname, so the list sorts and groups by it.
 */
@Keep
public class FriendBean extends ContactBean {
    private String id;
    private String avatar;
    @SerializedName("nick_name")
    private String nickName;
    private String signature;

    @Override
    protected String setSortName() {
        return nickName;
    }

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
