package com.prirolio.bar.list.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One banner page: its picture and the page it links to.
 */
@Keep
public class BarBannerBean implements Serializable {
    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
