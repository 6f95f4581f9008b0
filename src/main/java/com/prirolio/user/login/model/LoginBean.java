/*
 * Serializable pair of a mobile number and a code, kept intact against code shrinking by the @Keep
 * annotation.
 */
package com.prirolio.user.login.model;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class LoginBean implements Serializable {
    private String mobile;
    private String code;

    public LoginBean(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
