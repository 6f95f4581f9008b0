/*
 * Serializable model for registration details. The constructor fills the profile fields, and
 * setters add the invite codes, the register channel and the open and union ids afterwards.
 */
package com.prirolio.user.login.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class SetMessageBean implements Serializable {

    private String mobile;
    private String code;
    private String nick_name;
    private String birthday;
    private String gender;
    private String avatar;
    /**
     * Gson writes and reads these three fields under the snake_case keys given here, while the
     * other fields use their own names, which are already snake_case.
     */
    @SerializedName("broker_invite_code")
    private String brokerInviteCode;
    //邀请注册时候获取(普通用户)
    @SerializedName("user_invite_code")
    private String userInviteCode;
    @SerializedName("register_channel")
    private String registerChannel;

    /**
     * These two ids have setters but no getters, and the constructor never sets them, so they stay
     * null until their setters are called.
     */
    private String open_id;
    private String union_id;

    public String getUserInviteCode() {
        return userInviteCode;
    }

    public void setUserInviteCode(String userInviteCode) {
        this.userInviteCode = userInviteCode;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public SetMessageBean(String mobile, String code, String nick_name, String birthday, String gender, String avatar) {
        this.mobile = mobile;
        this.code = code;
        this.nick_name = nick_name;
        this.birthday = birthday;
        this.gender = gender;
        this.avatar = avatar;
    }

    public String getBrokerInviteCode() {
        return brokerInviteCode;
    }

    public void setBrokerInviteCode(String brokerInviteCode) {
        this.brokerInviteCode = brokerInviteCode;
    }

    public String getRegisterChannel() {
        return registerChannel;
    }

    public void setRegisterChannel(String registerChannel) {
        this.registerChannel = registerChannel;
    }


}
