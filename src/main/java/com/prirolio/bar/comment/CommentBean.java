/*
 * Gson model of one comment, read-only through getters. The snake_case keys media_list and
 * nick_name map to camelCase fields through @SerializedName, and @Keep holds the field names
 * through shrinking so that mapping survives.
 */
package com.prirolio.bar.comment;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One comment of a bar's comment list: who wrote it, its text and its pictures.
 */
@Keep
public class CommentBean {
    private UserBean user;
    private String text;
    /**
     * An absent media_list leaves the list null rather than empty, so check before iterating.
     */
    @SerializedName("media_list")
    private List<MediaListBean> mediaList;

    public UserBean getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public List<MediaListBean> getMediaList() {
        return mediaList;
    }

    @Keep
    public static class UserBean {
        private String id;
        @SerializedName("nick_name")
        private String nickName;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    @Keep
    public static class MediaListBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
