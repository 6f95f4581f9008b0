package com.prirolio.user.registration;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a role application posted to v1/role/apply: the role type (LEASEE, ADVISER, PARTNER),
 * the parent it applies under (a STATION, CITY or DISTRICT and its id) and, depending on the role,
 * the price per hour, the tags and the identity data.
 */
@Keep
public class PostRegistration {
    private String type;
    @SerializedName("parent_id")
    private String parentID;
    @SerializedName("parent_type")
    private String parentType;
    @SerializedName("price_per_hour")
    private Integer pricePerHour;
    private TagsBean tags;
    /**
     * Written under the key "opts", like the other role application body.
     */
    @SerializedName("opts")
    private OptBean opt;

    public void setType(String type) {
        this.type = type;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public void setPricePerHour(Integer pricePerHour) {
        this.pricePerHour = pricePerHour;
    }

    public void setTags(TagsBean tags) {
        this.tags = tags;
    }

    public void setOpt(OptBean opt) {
        this.opt = opt;
    }

    /**
     * Identity data: real name, phone, the uploaded ID card sides, the cover and personal photos.
     */
    @Keep
    public static class OptBean {
        @SerializedName("real_name")
        private String realName;
        private String phone;
        @SerializedName("frontal_pic")
        private String frontalPic;
        @SerializedName("reverse_pic")
        private String reversePic;
        private String cover;
        @SerializedName("personal_pic")
        private List<String> personalPic;

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setFrontalPic(String frontalPic) {
            this.frontalPic = frontalPic;
        }

        public void setReversePic(String reversePic) {
            this.reversePic = reversePic;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setPersonalPic(List<String> personalPic) {
            this.personalPic = personalPic;
        }
    }

    /**
     * The manager's time slot and skills, as shown text.
     */
    @Keep
    public static class TagsBean {
        private String time;
        private String skill;

        public void setTime(String time) {
            this.time = time;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }
    }
}
