package com.prirolio.user.wallet.withdraw;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Withdrawal terms (v1/bankcards/one): the bank fee as a fraction (0.02 for 2%) and how many coins
 * make one yuan.
 */
@Keep
public class WithdrawBean {
    @SerializedName("fee_rotio")
    private float feeRotio;
    @SerializedName("coin_ratio")
    private float coinRatio;

    public float getFeeRotio() {
        return feeRotio;
    }

    public float getCoinRatio() {
        return coinRatio;
    }
}
