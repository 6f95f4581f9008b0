package com.prirolio.user.login.model;

import android.support.annotation.Keep;

/**
 * Body of the SMS register code request: the mobile, the key derived from the picture code url and
 * the picture code typed.
 */
@Keep
public class GetCodeBean {
    private String mobile;
    private String key;
    private String code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
