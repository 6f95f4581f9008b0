/*
 * Holds one moment's detail as Gson parses it into nested beans: the author, the moment and its
 * comments. setLike is the only setter, so the like flag is the one value that can change after
 * parsing. The media and forward types mirror the moment list's beans but are separate classes, so
 * a field added to one must also be added to the other. commentList is null when the comment_list
 * key is absent.
 */
package com.prirolio.social.moment.detail;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

import java.util.List;

/**
 * One moment with its comments (v1/feeds/circle_comments/{id}): the author, the moment and the
 * comment list.
 */
@Keep
public class MomentDetailBean {
    private UserBean user;
    private CircleBean circle;
    @SerializedName("comment_list")
    private List<CommentListBean> commentList;

    public UserBean getUser() {
        return user;
    }

    public CircleBean getCircle() {
        return circle;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    /**
     * The author.
     */
    @Keep
    public static class UserBean extends BaseUserBean {

    }

    /**
     * The moment. superId and opts are set when it forwards another moment.
     */
    @Keep
    public static class CircleBean {
        private String id;
        private String text;
        @SerializedName("media_list")
        private List<MediaListBean> mediaList;
        /**
         * Null when the JSON has no opts object.
         */
        private OptsBean opts;
        @SerializedName("super_id")
        private String superId;
        /**
         * A boolean here, while the moment list's bean keeps is_like as an int. The two screens
         * therefore read the same flag in different forms.
         */
        @SerializedName("is_like")
        private boolean isLike;
        /**
         * Taken from the server and not derived from the size of commentList. The two can differ
         * when only part of the comments is sent.
         */
        @SerializedName("comment_count")
        private int commentCount;
        @SerializedName("created_at")
        private String createdAt;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public List<MediaListBean> getMediaList() {
            return mediaList;
        }

        public OptsBean getOpts() {
            return opts;
        }

        public String getSuperId() {
            return superId;
        }

        public boolean isLike() {
            return isLike;
        }

        /**
         * Changes only the flag. This bean has no like count to adjust along with it.
         */
        public void setLike(boolean like) {
            isLike = like;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getCreatedAt() {
            return createdAt;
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

    /**
     * One comment. superUserName is the replied-to user of a reply.
     */
    @Keep
    public static class CommentListBean {
        /**
         * The comment's own id, the value a reply to this comment would pass as
         * PostMomentCommentBean's superId.
         */
        private String id;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("user_name")
        private String userName;
        @SerializedName("user_avatar")
        private String userAvatar;
        @SerializedName("super_user_name")
        private String superUserName;
        private String text;
        /**
         * Kept as the server's string, with no date parsing.
         */
        @SerializedName("created_at")
        private String createdAt;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getSuperUserName() {
            return superUserName;
        }

        public String getText() {
            return text;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
