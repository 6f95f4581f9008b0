package com.prirolio.social.rank;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One ranked user of v1/home/rank-user, in rank order.
 */
@Keep
public class RankUserBean {
    private String id;
    private String avatar;
    @SerializedName("nick_name")
    private String nickName;
    private int age;
    private String gender;
    private String constellation;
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

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getSignature() {
        return signature;
    }
}
