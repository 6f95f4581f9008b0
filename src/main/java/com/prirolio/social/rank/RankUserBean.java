package com.prirolio.social.rank;

import android.support.annotation.Keep;

import com.prirolio.baseres.bean.BaseUserBean;

/**
 * One ranked user of v1/home/rank-user, in rank order.
 */
@Keep
public class RankUserBean extends BaseUserBean {
    private String signature;

    public String getSignature() {
        return signature;
    }
}
