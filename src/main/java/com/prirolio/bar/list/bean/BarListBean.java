/*
 * Holds one home-list payload for Gson: the current city, the banner list and the recommended-bar
 * list. It is Serializable so it can be passed in an Intent or Bundle.
 */
package com.prirolio.bar.list.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps the class and its field names through shrinking, so Gson's reflection still matches the
 * JSON keys.
 */
@Keep
public class BarListBean implements Serializable {
    private CityBean cityBean;   //存放城市对象
    private List<BarBannerBean> homeBannerBeanList;  //存放轮播图对象集合
    /**
     * With no SerializedName, the field name is the JSON key under Gson's default naming, so
     * renaming it changes the key.
     */
    private List<RecommendBarBean> homeBarListBeanList ;  //存放推荐酒吧对象集合


    @Keep
    public static class CityBean implements Serializable {
        /**
         * Maps the JSON key "id" to cityId.
         */
        @SerializedName("id")
        private String cityId;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }
    }


    public CityBean getCityBean() {
        return cityBean;
    }
    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }


    public List<BarBannerBean> getHomeBannerBeanList() {
        return homeBannerBeanList;
    }
    public void setHomeBannerBeanList(List<BarBannerBean> homeBannerBeanList) {
        this.homeBannerBeanList = homeBannerBeanList;
    }


    public List<RecommendBarBean> getHomeBarListBeanList() {
        return homeBarListBeanList;
    }
    public void setHomeBarListBeanList(List<RecommendBarBean> homeBarListBeanList) {
        this.homeBarListBeanList = homeBarListBeanList;
    }

}
