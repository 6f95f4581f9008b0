/*
 * Holds one page of moments as Gson parses it into nested beans: the page owner's profile, a
 * summary of unread comment messages and the moment list. The values that can change after parsing
 * are the message count and each moment's isLike, likeCount and commentCount, through their
 * setters; everything else stays as parsed. The name UserBean is used twice: the outer one carries
 * the owner's circleCount, and CircleListBean.UserBean extends BaseUserBean for each moment's
 * author. circleList is null when the circle_list key is absent.
 */
package com.prirolio.social.moment.list;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

import java.util.List;

/**
 * One page of a user's moments (v1/feeds/circle/{uid}): the user, the unread comment messages and
 * the moments.
 */
@Keep
public class MomentListBean {
    private UserBean user;
    private MessageBean message;
    @SerializedName("circle_list")
    private List<CircleListBean> circleList;

    public UserBean getUser() {
        return user;
    }

    public MessageBean getMessage() {
        return message;
    }

    public List<CircleListBean> getCircleList() {
        return circleList;
    }

    @Keep
    public static class UserBean {
        private String avatar;
        @SerializedName("nick_name")
        private String nickName;
        /**
         * The owner's moment count as the server reports it. It is separate from circleList, which
         * holds only one page.
         */
        @SerializedName("circle_count")
        private int circleCount;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public int getCircleCount() {
            return circleCount;
        }
    }

    /**
     * Unread comment messages: their count and the avatar of the latest sender.
     */
    @Keep
    public static class MessageBean {
        private int count;
        @SerializedName("last_avatar")
        private String lastAvatar;

        public int getCount() {
            return count;
        }

        /**
         * Changes only count. lastAvatar keeps its parsed value even when count is set to 0.
         */
        public void setCount(int count) {
            this.count = count;
        }

        public String getLastAvatar() {
            return lastAvatar;
        }
    }

    /**
     * One moment. superId and opts are set when it forwards another moment.
     */
    @Keep
    public static class CircleListBean {
        private String id;
        private String text;
        /**
         * Resolves to CircleListBean.UserBean, the nested author type, because that declaration
         * shadows MomentListBean.UserBean inside this class.
         */
        private UserBean user;
        @SerializedName("media_list")
        private List<MediaListBean> mediaList;
        private OptsBean opts;
        /**
         * An int flag here, while MomentDetailBean keeps is_like as a boolean.
         */
        @SerializedName("is_like")
        private int isLike;
        @SerializedName("like_count")
        private int likeCount;
        @SerializedName("comment_count")
        private int commentCount;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("super_id")
        private String superId;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public UserBean getUser() {
            return user;
        }

        public List<MediaListBean> getMediaList() {
            return mediaList;
        }

        public OptsBean getOpts() {
            return opts;
        }

        public int getIsLike() {
            return isLike;
        }

        /**
         * setIsLike and setLikeCount are independent, so toggling a like must update both. For
         * example, with likeCount 4 a new like still shows 4 unless setLikeCount(5) is also
         * called.
         */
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

        /**
         * Like likeCount, this is a plain stored number that no list in this bean updates.
         */
        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        /**
         * Null when the moment forwards nothing, in which case opts is null too.
         */
        public String getSuperId() {
            return superId;
        }

        /**
         * The author.
         */
        @Keep
        public static class UserBean extends BaseUserBean {

        }

        /**
         * A picture or a video ("video"): url is the file, image the video's cover.
         */
        @Keep
        public static class MediaListBean {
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
}
