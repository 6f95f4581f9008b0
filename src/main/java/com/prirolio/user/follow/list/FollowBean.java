/*
 * Maps one follow or fans list row, which Gson fills from JSON and which adds its own fields to
 * the shared user fields of BaseUserBean. The only writers are setFollow and setFocusEachOther,
 * which let the list change a row in memory after a follow or unfollow without refetching it.
 */
package com.prirolio.user.follow.list;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

/**
 * One user of the follow or fans list: the profile shown in the row, the roles and the follow state.
 */
@Keep
public class FollowBean extends BaseUserBean {
    private VipBean vip;
    @SerializedName("is_leasee")
    private int isLeasee;
    @SerializedName("is_caller")
    private int isCaller;
    @SerializedName("is_aviser")
    private int isAviser;
    /**
     * Unlike the int fields above, this is a JSON boolean; it is false when the key is missing.
     */
    private boolean follow;
    @SerializedName("focus_each_other")
    private int focusEachOther;

    public VipBean getVip() {
        return vip;
    }

    public int getIsLeasee() {
        return isLeasee;
    }

    public int getIsCaller() {
        return isCaller;
    }

    public int getIsAviser() {
        return isAviser;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getFocusEachOther() {
        return focusEachOther;
    }

    public void setFocusEachOther(int focusEachOther) {
        this.focusEachOther = focusEachOther;
    }

    @Keep
    public static class VipBean {
        private int level;

        public int getLevel() {
            return level;
        }
    }
}
