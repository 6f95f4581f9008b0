/*
 * Holds one comment record as Gson parses it into three nested beans: the comment, its author and
 * the manager it is about. Every field is read through getters only, so nothing changes after
 * parsing. Each nested type is @Keep, so field names without @SerializedName, such as text, tags
 * and avatar, keep matching their JSON keys. Any of the three parts is null when its key is absent
 * from the JSON.
 */
package com.prirolio.social.manager;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One comment on a hired manager (v1/leasee-serve/my-comments, v1/leasee-serve/user-comment): the
 * comment, its author and the manager (leasee) it is about.
 */
@Keep
public class EvaluateBean {
    private CommentBean comment;
    private UserBean user;
    private LeaseeBean leasee;

    public CommentBean getComment() {
        return comment;
    }

    public UserBean getUser() {
        return user;
    }

    public LeaseeBean getLeasee() {
        return leasee;
    }

    /**
     * isAnonymity is 1 for a comment posted without the author's name.
     */
    @Keep
    public static class CommentBean {
        /**
         * Read as a whole number, while PostEvaluateBean sends the score as a float.
         */
        @SerializedName("comment_score")
        private int commentScore;
        private String text;
        /**
         * Tags arrive as a JSON array here, while PostEvaluateBean sends them as a single string.
         */
        private List<String> tags;
        @SerializedName("is_anonymity")
        private int isAnonymity;
        /**
         * Kept as the server's string; no date parsing happens in this bean.
         */
        @SerializedName("created_at")
        private String createdAt;

        public int getCommentScore() {
            return commentScore;
        }

        public String getText() {
            return text;
        }

        public List<String> getTags() {
            return tags;
        }

        public int getIsAnonymity() {
            return isAnonymity;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }

    @Keep
    public static class UserBean {
        private String avatar;
        @SerializedName("nick_name")
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }
    }

    @Keep
    public static class LeaseeBean {
        /**
         * The JSON key id is stored in idX, and getIdX returns it.
         */
        @SerializedName("id")
        private String idX;
        private String avatar;
        @SerializedName("nick_name")
        private String nickName;
        /**
         * Kept as the string the server sends; it is not parsed into a number here.
         */
        @SerializedName("price_per_hours")
        private String pricePerHours;
        private TagsBean tags;

        public String getIdX() {
            return idX;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPricePerHours() {
            return pricePerHours;
        }

        public TagsBean getTags() {
            return tags;
        }

        /**
         * The manager's skill label.
         */
        @Keep
        public static class TagsBean {
            private String skill;

            public String getSkill() {
                return skill;
            }
        }
    }
}
