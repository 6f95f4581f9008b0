package com.prirolio.bar.explore.user;

import android.support.annotation.Keep;

import com.prirolio.baseres.bean.BaseUserBean;

/**
 * A user who came to the bar.
 */
@Keep
public class CameUserBean extends BaseUserBean {
    private String signature;

    public String getSignature() {
        return signature;
    }
}
