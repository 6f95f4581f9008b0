package com.prirolio.user.edit;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the profile update: the values edited on the profile screens. A field left unset stays
 * null and Gson leaves it out, so only what was set is sent.
 */
@Keep
public class PostMessageBean {
    @SerializedName("nick_name")
    private String nickName;
    private String birthday;
    private String cover;
    private List<String> album;
    private String feeling;
    private String signature;
    private String hometown;
    private String occupation;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public void setFeeling(String feeling) {
        this.feeling = feeling;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }
}
