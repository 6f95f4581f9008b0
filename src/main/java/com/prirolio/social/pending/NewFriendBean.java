package com.prirolio.social.pending;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

/**
 * One friend request of v1/friend/news. id is the request, userId the user who sent it;
 * applyStatus is PENDING, SUCCESS or FAIL.
 */
@Keep
public class NewFriendBean extends BaseUserBean {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("apply_status")
    private String applyStatus;

    public String getUserId() {
        return userId;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }
}
