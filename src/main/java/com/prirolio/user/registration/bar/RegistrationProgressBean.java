package com.prirolio.user.registration.bar;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A bar's registration and its review (v1/stationjoin): status is CHECKING while under review,
 * then SUCCESS or FAIL with the reason. It travels to /user/BarRegistrationProgress as fastjson
 * text, which the injector parses back through the setters.
 */
@Keep
public class RegistrationProgressBean {
    private String id;
    private String status;
    private String reason;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("status_time")
    private String statusTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }
}
