/*
 * Request body for the reservation post. Gson writes the fields under the JSON keys station_id,
 * phone, people_number, arrive_time, adviser_id and remark. @Keep stops code shrinking from
 * renaming the fields, so phone and remark, which have no SerializedName, still serialize under
 * their own names.
 */
package com.prirolio.bar.table;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class PostTableBean implements Serializable {

    @SerializedName("station_id")
    private String stationId;
    private String phone;
    @SerializedName("people_number")
    private String peopleNumber;
    @SerializedName("arrive_time")
    private String arriveTime;
    /**
     * adviserId is not a constructor argument; it stays null unless set. By default Gson leaves
     * null fields out of the JSON.
     */
    @SerializedName("adviser_id")
    private String adviserId;
    private String remark;

    /**
     * BarTableActivity passes arriveTime as year-date time:00 and remark as the saved note, which
     * may be null.
     */
    public PostTableBean(String stationId, String phone, String peopleNumber, String arriveTime, String remark){
        this.stationId = stationId;
        this.phone = phone;
        this.peopleNumber = peopleNumber;
        this.arriveTime = arriveTime;
        this.remark = remark;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getAdviserId() {
        return adviserId;
    }

    public void setAdviserId(String adviserId) {
        this.adviserId = adviserId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
