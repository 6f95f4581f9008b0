package com.prirolio.baseres.wechatpay;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Signed pay request from v1/wxpay/signature, copied field by field into the WeChat PayReq.
 * "package" is a Java keyword, so its field is packageX.
 */
@Keep
public class WeChatPayResultBean {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String noncestr;
    private String timestamp;
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
