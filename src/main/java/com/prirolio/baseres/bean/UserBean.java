package com.prirolio.baseres.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user in lists and cards: the base fields plus VIP, roles (ADVISER, LEASEE, CALLER), the caller
 * flag (1 = caller) and the cover image.
 */
@Keep
public class UserBean extends BaseUserBean {

    private VipBean vip;
    private List<String> roles;
    @SerializedName("is_caller")
    private int isCaller;
    private String cover;

    public VipBean getVip() {
        return vip;
    }

    public List<String> getRoles() {
        return roles;
    }

    public int getIsCaller() {
        return isCaller;
    }

    public String getCover() {
        return cover;
    }

    /**
     * level 0 means no VIP; 1 silver, 2 gold, 3 diamond.
     */
    @Keep
    public static class VipBean {
        private int level;

        public int getLevel() {
            return level;
        }
    }
}
