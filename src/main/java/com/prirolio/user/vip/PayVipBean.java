package com.prirolio.user.vip;

import android.support.annotation.Keep;

/**
 * Body of a VIP order (v1/vip/open-order, v1/vip/renew-order): the member's uid and, when opening,
 * the level (1 silver, 2 gold, 3 diamond).
 */
@Keep
public class PayVipBean {
    private String uid;
    private Integer level;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
