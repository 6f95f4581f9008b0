package com.prirolio.social.group.list;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One group of v1/group/mine-list or v1/group/join-list. applyState is "PENDING" while a created
 * group waits for review.
 */
@Keep
public class GroupBean {
    private String id;
    private String avatar;
    private String name;
    private String desc;
    @SerializedName("apply_state")
    private String applyState;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getApplyState() {
        return applyState;
    }
}
