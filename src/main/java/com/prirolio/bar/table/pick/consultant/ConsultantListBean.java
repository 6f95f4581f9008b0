package com.prirolio.bar.table.pick.consultant;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A consultant (adviser) of a bar, as v1/role/advisers lists them.
 */
@Keep
public class ConsultantListBean {
    private String id;
    @SerializedName("nick_name")
    private String nickName;
    private String avatar;
    private int age;
    private String constellation;
    private String gender;
    private float score;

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

    public float getScore() {
        return score;
    }
}
