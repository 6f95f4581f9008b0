/*
 * Holds a party being published as a plain Gson model. Callers fill it through the setters, and
 * Gson reads and writes the private fields directly, using the @SerializedName keys as the
 * snake_case wire names. No field is checked or converted. A field never set stays null, and
 * Gson's default serialization leaves null fields out of the JSON.
 */
package com.prirolio.bar.party.push;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The party being published. It travels between the publishing screens as JSON ("pushJson") and
 * is finally posted to v1/party. The counts are kept as the digit strings the pickers show.
 */
@Keep
public class PushPartyBean {
    private String topic;
    private String content;
    @SerializedName("station_id")
    private String stationId;
    @SerializedName("fee_type")
    private String feeType;
    /**
     * The three counts are set independently, and the bean keeps no relation between them; for
     * example, totalBody "5" with totalMale "2" and totalFemale "2" is stored as given.
     */
    @SerializedName("total_body")
    private String totalBody;
    @SerializedName("total_male")
    private String totalMale;
    @SerializedName("total_female")
    private String totalFemale;
    /**
     * gatherTime is kept as whatever string the caller sets; it is not parsed or formatted here.
     */
    @SerializedName("gather_time")
    private String gatherTime;
    /**
     * Serialized as reserve_id; it stays null and is left out of the JSON unless a caller sets it.
     */
    @SerializedName("reserve_id")
    private String reserveId;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getTotalBody() {
        return totalBody;
    }

    public void setTotalBody(String totalBody) {
        this.totalBody = totalBody;
    }

    public String getTotalMale() {
        return totalMale;
    }

    public void setTotalMale(String totalMale) {
        this.totalMale = totalMale;
    }

    public void setTotalFemale(String totalFemale) {
        this.totalFemale = totalFemale;
    }

    public String getGatherTime() {
        return gatherTime;
    }

    public void setGatherTime(String gatherTime) {
        this.gatherTime = gatherTime;
    }

    public String getReserveId() {
        return reserveId;
    }

    public void setReserveId(String reserveId) {
        this.reserveId = reserveId;
    }
}
