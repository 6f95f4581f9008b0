/*
 * Gson model of one posted moment: its author, text, media, creation time and comment count. @Keep
 * keeps the fields through code shrinking so that reflection can still fill them by name. Keys
 * that differ from the field names are mapped with @SerializedName.
 */
package com.prirolio.bar.explore.dynamic;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

import java.util.List;

/**
 * One moment posted by a user who came to the bar.
 */
@Keep
public class CameDynamicBean {
    private String id;
    private UserBean user;
    private String text;
    /**
     * Filled from the "media_list" key; the field stays null when the key is missing.
     */
    @SerializedName("media_list")
    private List<MediaListBean> mediaList;
    /**
     * Kept as the raw string the server sends; it is not parsed here.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("comment_count")
    private int commentCount;

    public String getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public List<MediaListBean> getMediaList() {
        return mediaList;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Adds nothing to BaseUserBean; it only gives the author its own nested type.
     */
    @Keep
    public static class UserBean extends BaseUserBean {

    }

    @Keep
    public static class MediaListBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
