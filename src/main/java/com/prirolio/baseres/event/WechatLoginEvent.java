/*
 * Carries the outcome of a WeChat login together with the WeChat profile data, all fixed at
 * construction and read back through getters.
 */
package com.prirolio.baseres.event;

/**
 * @describe 微信登录/绑定结果
 */

public class WechatLoginEvent {

    //true：该微信已注册，已登录
    private boolean register;
    private String unionId;
    //微信 openid
    private String wxId;
    private String name;
    private String gender;
    private String iconUrl;

    /**
     * Argument order is register flag, union id, openid, name, gender, icon URL; all but the first
     * are strings, so two swapped strings still compile.
     */
    public WechatLoginEvent(boolean register, String unionId, String wxId, String name, String gender, String iconUrl) {
        this.register = register;
        this.unionId = unionId;
        this.wxId = wxId;
        this.name = name;
        this.gender = gender;
        this.iconUrl = iconUrl;
    }

    public boolean isRegister() {
        return register;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getWxId() {
        return wxId;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
