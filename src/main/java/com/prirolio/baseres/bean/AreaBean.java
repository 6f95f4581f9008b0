package com.prirolio.baseres.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The "area" object of v1/home: the place the server settled on for the user. CacheManager keeps
 * the latest one (savePlace/getPlace).
 */
@Keep
public class AreaBean {

    @SerializedName("province_name")
    private String provinceName;
    @SerializedName("city_name")
    private String cityName;
    @SerializedName("district_name")
    private String districtName;
    @SerializedName("area_id")
    private String areaId;
    @SerializedName("area_type")
    private String areaType;

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaType() {
        return areaType;
    }
}
