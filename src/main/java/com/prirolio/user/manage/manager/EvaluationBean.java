/*
 * Maps one comment row that Gson fills from JSON. It holds the writer, a BaseUserBean with a role
 * list, and the comment with its text, stars, anonymity flag and time. Everything is read-only;
 * missing ints become 0 and missing objects become null.
 */
package com.prirolio.user.manage.manager;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

import java.util.List;

/**
 * One comment a manager received: who wrote it and the comment itself.
 */
@Keep
public class EvaluationBean {
    private UserBean user;
    private CommentBean comment;

    public UserBean getUser() {
        return user;
    }

    public CommentBean getComment() {
        return comment;
    }

    @Keep
    public static class UserBean extends BaseUserBean {
        /**
         * Role names as strings; null when the key is missing.
         */
        private List<String> roles;

        public List<String> getRoles() {
            return roles;
        }
    }

    /**
     * isAnonymity is 1 for an anonymous comment; commentScore is the star count.
     */
    @Keep
    public static class CommentBean {
        private String text;
        @SerializedName("comment_score")
        private int commentScore;
        @SerializedName("is_anonymity")
        private int isAnonymity;
        /**
         * Kept as the server's text and not parsed here.
         */
        @SerializedName("created_at")
        private String createdAt;

        public String getText() {
            return text;
        }

        public int getCommentScore() {
            return commentScore;
        }

        public int getIsAnonymity() {
            return isAnonymity;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
