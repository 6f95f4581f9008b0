package com.prirolio.social.group.notify;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of v1/message/list/group. For a join application ("GROUP_JOIN_APPLY") superId
 * is the group member entry that agreeing or refusing acts on.
 */
@Keep
public class GroupNotifyBean {
    private String title;
    private String content;
    private String type;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("super_id")
    private String superId;
    private OptBean opt;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getSuperId() {
        return superId;
    }

    public OptBean getOpt() {
        return opt;
    }

    public void setOpt(OptBean opt) {
        this.opt = opt;
    }

    /**
     * The group the notification is about and, for applications, their state (PENDING, SUCCESS or
     * FAIL).
     */
    @Keep
    public static class OptBean {
        @SerializedName("image_url")
        private String imageUrl;
        @SerializedName("group_id")
        private String groupId;
        @SerializedName("apply_state")
        private String applyState;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getApplyState() {
            return applyState;
        }

        public void setApplyState(String applyState) {
            this.applyState = applyState;
        }
    }
}
