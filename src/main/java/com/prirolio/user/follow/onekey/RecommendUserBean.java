package com.prirolio.user.follow.onekey;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended user offered for one-key follow.
 */
@Keep
public class RecommendUserBean {
    private String id;
    private String avatar;
    @SerializedName("nick_name")
    private String nickName;
    private String gender;
    private int age;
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

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getSignature() {
        return signature;
    }
}
