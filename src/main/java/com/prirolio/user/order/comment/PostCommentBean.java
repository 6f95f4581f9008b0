package com.prirolio.user.order.comment;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an order comment posted to v1/feeds: its type ("ORDER"), the order commented on
 * (superId), the text and the uploaded images.
 */
@Keep
public class PostCommentBean {
    private String type;
    @SerializedName("super_id")
    private String superId;
    private String text;
    @SerializedName("media_list")
    private List<MediaListBean> mediaList;

    public PostCommentBean(String type, String superId, String text) {
        this.type = type;
        this.superId = superId;
        this.text = text;
    }

    public void setMediaList(List<MediaListBean> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * One uploaded file: its type ("image") and url.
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
