/*
 * Holds an application request body for JSON mapping with Gson. The price, station id, tags and
 * skills sit at the top level, and the applicant's identity data sits in a nested OptBean written
 * under the key opts. Only getters and setters are present, so every field stays null until it is
 * set. The Keep annotation stops shrinking from renaming the fields, which the reflection-based
 * Gson mapping relies on.
 */
package com.prirolio.user.registration.manager;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 申请娱乐管家后，上传的实体
 */
@Keep
public class PostRentApplyBean {

    /**
     * Written as price_per_times; it is held as a string, so no numeric check is applied here.
     */
    @SerializedName("price_per_times")
    private String pricePerTimes;
    @SerializedName("station_id")
    private String stationId;
    /**
     * tags and skills carry no SerializedName, so Gson uses the field names as they stand.
     */
    private String tags;
    private String skills;
    @SerializedName("opts")
    private OptBean opt;

    public String getPricePerTimes() {
        return pricePerTimes;
    }

    public void setPricePerTimes(String pricePerTimes) {
        this.pricePerTimes = pricePerTimes;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public OptBean getOpt() {
        return opt;
    }

    public void setOpt(OptBean opt) {
        this.opt = opt;
    }

    /**
     * Holds the identity fields for the application: frontal_pic and reverse_pic each hold a
     * single picture string, while personal_pic holds a list.
     */
    @Keep
    public static class OptBean implements Serializable {
        @SerializedName("real_name")
        private String realName;
        @SerializedName("phone")
        private String phone;
        @SerializedName("frontal_pic")
        private String frontalPic;
        @SerializedName("reverse_pic")
        private String reversePic;
        @SerializedName("personal_pic")
        private List<String> personalPic;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getFrontalPic() {
            return frontalPic;
        }

        public void setFrontalPic(String frontalPic) {
            this.frontalPic = frontalPic;
        }

        public String getReversePic() {
            return reversePic;
        }

        public void setReversePic(String reversePic) {
            this.reversePic = reversePic;
        }

        public List<String> getPersonalPic() {
            return personalPic;
        }

        public void setPersonalPic(List<String> personalPic) {
            this.personalPic = personalPic;
        }
    }
}
