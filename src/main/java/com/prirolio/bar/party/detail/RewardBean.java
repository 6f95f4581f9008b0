/*
 * A Gson payload pairing a party id with an amount, serialized under the names party_id and
 * amount. @Keep stops code shrinking from removing the class, whose fields Gson maps by
 * reflection.
 */
package com.prirolio.bar.party.detail;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RewardBean {
    public RewardBean(String partyID, float amount) {
        this.partyID = partyID;
        this.amount = amount;
    }

    @SerializedName("party_id")
    String partyID;

    @SerializedName("amount")
    float amount;

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
