package com.prirolio.user.wallet.withdraw;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a withdrawal posted to v1/balance/withdraw: the coin count and the channel (ALI, WECHAT,
 * BANKCARD) with the account it goes to.
 */
@Keep
public class PostWithdrawBean {
    private String count;
    private String type;
    @SerializedName("bankcard_id")
    private String bankcardId;
    @SerializedName("ali_account_id")
    private String aliAccountId;

    public void setCount(String count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBankcardId(String bankcardId) {
        this.bankcardId = bankcardId;
    }

    public void setAliAccountId(String aliAccountId) {
        this.aliAccountId = aliAccountId;
    }
}
