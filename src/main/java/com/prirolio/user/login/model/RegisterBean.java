package com.prirolio.user.login.model;

import android.support.annotation.Keep;

/**
 * Body of the code check before registering: the mobile and the SMS code; type "register" marks a
 * new registration and is left out otherwise.
 */
@Keep
public class RegisterBean {
    private String mobile;
    private String code;
    private String type;

    public RegisterBean(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }
}
