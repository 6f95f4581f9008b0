package com.prirolio.user.login.model;

import android.support.annotation.Keep;

/**
 * Body of an SMS code request for a mobile; type says what the code is for and is left out when unset.
 */
@Keep
public class GetThirdCodeBean {
    private String mobile;
    private String type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }
}
