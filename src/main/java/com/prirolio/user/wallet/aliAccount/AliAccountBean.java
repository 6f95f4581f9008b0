/*
 * Gson fills these three read-only fields from one entry of the binding list, mapping the
 * user_name key to userName.
 */
package com.prirolio.user.wallet.aliAccount;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One bound Alipay account (v1/ali-binding/list).
 */
@Keep
public class AliAccountBean {
    private String id;
    private String account;
    @SerializedName("user_name")
    private String userName;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getUserName() {
        return userName;
    }
}
