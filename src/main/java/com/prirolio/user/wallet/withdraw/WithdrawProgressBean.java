package com.prirolio.user.wallet.withdraw;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One withdrawal (v1/drawcash/info/{id}): the coins, the fee and the money transferred, the
 * channel (BANKCARD, WECHAT, ALI) and its account, and the status (SUCCESS, FAIL or still
 * running).
 */
@Keep
public class WithdrawProgressBean {
    private int number;
    private double fee;
    private double transfer;
    private String type;
    private String status;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("recv_account")
    private RecvAccountBean recvAccount;

    public int getNumber() {
        return number;
    }

    public double getFee() {
        return fee;
    }

    public double getTransfer() {
        return transfer;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public RecvAccountBean getRecvAccount() {
        return recvAccount;
    }

    @Keep
    public static class RecvAccountBean {
        @SerializedName("bank_name")
        private String bankName;
        @SerializedName("card_no")
        private String cardNo;

        public String getBankName() {
            return bankName;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
