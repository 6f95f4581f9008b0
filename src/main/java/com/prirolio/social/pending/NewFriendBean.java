package com.prirolio.social.pending;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One friend request of v1/friend/news. id is the request, userId the user who sent it;
 * applyStatus is PENDING, SUCCESS or FAIL.
 */
@Keep
public class NewFriendBean {
    private String id;
    @SerializedName("user_id")
    private String userId;
    private String avatar;
    @SerializedName("nick_name")
    private String nickName;
    private int age;
    private String gender;
    private String constellation;
    @SerializedName("apply_status")
    private String applyStatus;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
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

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }
}
