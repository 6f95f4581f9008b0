/*
 * Read-only view of one bound card. Gson fills it from JSON, with @SerializedName mapping each
 * snake_case key to its camel-case field, and it has no setters.
 */
package com.prirolio.user.wallet.bank;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One bound bank card (v1/bankcards).
 */
@Keep
public class BankBean {
    private String id;
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("bank_logo")
    private String bankLogo;
    @SerializedName("card_no")
    private String cardNo;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getCardNo() {
        return cardNo;
    }
}
