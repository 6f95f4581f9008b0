/*
 * This request body is write-only: the setters fill it and Gson serializes it. Each setter stores
 * one form value, and the three image fields take strings naming files that were uploaded earlier.
 * Any setter left uncalled keeps its field null, and Gson leaves null fields out of the JSON by
 * default.
 */
package com.prirolio.user.registration.bar;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a bar's registration posted to v1/stationjoin: the uploaded ID card sides and business
 * licence, the contact and the venue's name, address, type and opening hours.
 */
@Keep
public class PostBarRegistrationBean {
    /**
     * It is serialized as id_card_correct, and the other snake_case keys below are renamed the
     * same way; contact, phone, wechat, name, address and type go out under their own field names.
     */
    @SerializedName("id_card_correct")
    private String idCardCorrect;
    @SerializedName("id_card_opposite")
    private String idCardOpposite;
    @SerializedName("business_licence")
    private String businessLicence;
    private String contact;
    private String phone;
    private String wechat;
    private String name;
    private String address;
    private String type;
    @SerializedName("open_time")
    private String openTime;

    public void setIdCardCorrect(String idCardCorrect) {
        this.idCardCorrect = idCardCorrect;
    }

    public void setIdCardOpposite(String idCardOpposite) {
        this.idCardOpposite = idCardOpposite;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }
}
