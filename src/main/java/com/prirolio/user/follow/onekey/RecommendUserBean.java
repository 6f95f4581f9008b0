package com.prirolio.user.follow.onekey;

import android.support.annotation.Keep;

import com.prirolio.baseres.bean.BaseUserBean;

/**
 * One recommended user offered for one-key follow.
 */
@Keep
public class RecommendUserBean extends BaseUserBean {
    private String signature;

    public String getSignature() {
        return signature;
    }
}
