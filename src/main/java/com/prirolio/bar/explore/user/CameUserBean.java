package com.prirolio.bar.explore.user;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A user who came to the bar.
 */
@Keep
public class CameUserBean {
    private String id;
    @SerializedName("nick_name")
    private String nickName;
    private String avatar;
    private int age;
    private String constellation;
    private String gender;
    private String signature;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAge() {
        return age;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getGender() {
        return gender;
    }

    public String getSignature() {
        return signature;
    }
}
