package com.prirolio.user.wallet.aliAccount;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an Alipay binding: posted without id to add one, put with the id to change one.
 */
@Keep
public class PostAliAccountBean {
    private String id;
    private String account;
    @SerializedName("user_name")
    private String userName;

    public void setId(String id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
