/*
 * Carries one feed post as Gson builds it from JSON, with the snake_case keys mapped by
 * @SerializedName. Nested types hold the author with a follow flag, each media item, and a summary
 * of the forwarded original. Setters let the like flag, the two counts, the author and the
 * author's follow flag be changed on the parsed object; the other fields stay as parsed.
 */
package com.prirolio.home.dynamic;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post of the nearby feed (circle_list of v1/feeds/other-circle).
 */
@Keep
public class DynamicBean {

    private String id;
    private String text;
    private UserBean user;
    /**
     * Null when the JSON has no media_list key, since Gson leaves missing fields unset; an empty
     * array gives an empty list.
     */
    @SerializedName("media_list")
    private List<MediaListBean> mediaList;
    /**
     * Set when the post forwards another one.
     */
    private OptsBean opts;
    /**
     * An int flag rather than a boolean, kept as the server sends it.
     */
    @SerializedName("is_like")
    private int isLike;
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("comment_count")
    private int commentCount;
    /**
     * Kept as the raw string from the JSON; nothing here parses it into a date.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Id of the forwarded original post.
     */
    @SerializedName("super_id")
    private String superId;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the nested DynamicBean.UserBean, not the shared base class, so getIsFocus is
     * reachable; inside this class the simple name UserBean means the nested type, which is why
     * that type names its parent by full package name.
     */
    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<MediaListBean> getMediaList() {
        return mediaList;
    }

    /**
     * Null for a post that forwards nothing, because the key is then absent.
     */
    public OptsBean getOpts() {
        return opts;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getSuperId() {
        return superId;
    }

    /**
     * The author, with whether the current user follows them (1 = followed).
     */
    @Keep
    public static class UserBean extends com.prirolio.baseres.bean.UserBean {
        @SerializedName("is_focus")
        private int isFocus;

        public int getIsFocus() {
            return isFocus;
        }

        /**
         * Lets the follow flag be flipped on the author held by this post.
         */
        public void setIsFocus(int isFocus) {
            this.isFocus = isFocus;
        }
    }

    /**
     * A picture or a video ("video"): url is the file, image the video's cover.
     */
    @Keep
    public static class MediaListBean {
        /**
         * Compared against "video"; any other value is treated as a picture.
         */
        private String type;
        private String image;
        private String url;

        public String getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The forwarded original: its author and text.
     */
    @Keep
    public static class OptsBean {
        @SerializedName("super_user_name")
        private String superUserName;
        @SerializedName("super_user_avatar")
        private String superUserAvatar;
        @SerializedName("super_circle_text")
        private String superCircleText;

        public String getSuperUserName() {
            return superUserName;
        }

        public String getSuperUserAvatar() {
            return superUserAvatar;
        }

        public String getSuperCircleText() {
            return superCircleText;
        }
    }
}
