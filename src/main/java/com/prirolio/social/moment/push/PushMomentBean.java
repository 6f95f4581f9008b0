package com.prirolio.social.moment.push;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a moment post to v1/feeds: its type, the text and the uploaded media.
 */
@Keep
public class PushMomentBean {
    private String type;
    private String text;
    @SerializedName("media_list")
    private List<MediaListBean> mediaList;

    public PushMomentBean(String type, String text) {
        this.type = type;
        this.text = text;
    }

    public void setMediaList(List<MediaListBean> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * One uploaded file: its type ("image" or "video") and url.
     */
    @Keep
    public static class MediaListBean {
        private String type;
        private String url;

        public MediaListBean(String type, String url) {
            this.type = type;
            this.url = url;
        }
    }
}
