/*
 * Request body that callers fill through setters and Gson turns into JSON, writing bank_name,
 * bank_logo, card_no and user_name for the camel-case fields.
 */
package com.prirolio.user.wallet.bank;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a new bank card posted to v1/bankcards, with the verification code sent to mobile.
 */
@Keep
public class PostBankBean {
    /**
     * Fields never set stay null, and the default Gson behind ApiHelper.CreateBody leaves null
     * fields out of the JSON, so those keys are not sent at all.
     */
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("bank_logo")
    private String bankLogo;
    @SerializedName("card_no")
    private String cardNo;
    @SerializedName("user_name")
    private String userName;
    private String mobile;
    private String code;

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
