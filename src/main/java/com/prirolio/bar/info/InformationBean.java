/*
 * Gson model of the news response: the banner list for the carousel above the news and one page of
 * news rows. Both lists are null when their keys are missing.
 */
package com.prirolio.bar.info;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.bar.list.bean.BarBannerBean;

import java.util.List;

/**
 * v1/news: the banners shown above the news and one page of news.
 */
@Keep
public class InformationBean {
    private List<BarBannerBean> banners;
    private List<NewsBean> news;

    public List<BarBannerBean> getBanners() {
        return banners;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    /**
     * One news row: title, picture, link and push time, each as a string exactly as sent.
     */
    @Keep
    public static class NewsBean {
        private String title;
        private String image;
        private String url;
        /**
         * Filled from "push_time"; kept as text and never parsed here.
         */
        @SerializedName("push_time")
        private String pushTime;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getPushTime() {
            return pushTime;
        }
    }
}
