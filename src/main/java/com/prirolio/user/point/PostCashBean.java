package com.prirolio.user.point;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a withdrawal request: what is drawn (type), the points drawn, and the bank account to pay.
 */
@Keep
public class PostCashBean {
    private String type;
    private Integer point;
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("card_no")
    private String cardNo;
    private String name;

    public PostCashBean(String type, Integer point, String bankName, String cardNo, String name) {
        this.type = type;
        this.point = point;
        this.bankName = bankName;
        this.cardNo = cardNo;
        this.name = name;
    }
}
