/*
 * Read-only user fields filled from JSON by Gson: there are no setters or constructor, so values
 * come only from deserialization, and UserBean builds on them by extending the class.
 */
package com.prirolio.baseres.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every user card shows (UserInfoUtils.setBaseUserInfo). accId is the user's IM account.
 */
@Keep
public class BaseUserBean {

    private String id;
    /**
     * Gson reads this field only from the snake_case key acc_id; a key spelled accId would not
     * fill it.
     */
    @SerializedName("acc_id")
    private String accId;
    @SerializedName("nick_name")
    private String nickName;
    private String avatar;
    /**
     * A primitive, so a user whose JSON lacks an age reads as 0.
     */
    private int age;
    private String gender;
    private String constellation;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getAccId() {
        return accId;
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

    public String getGender() {
        return gender;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getMobile() {
        return mobile;
    }
}
