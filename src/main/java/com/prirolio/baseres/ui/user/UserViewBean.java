/*
 * User card bean kept from shrinking by @Keep; it adds a private desc field with no accessors.
 */
package com.prirolio.baseres.ui.user;

import android.support.annotation.Keep;

import com.prirolio.baseres.bean.BaseUserBean;

/**
 * 用户卡片信息bean
 */
@Keep
public abstract class UserViewBean extends BaseUserBean {

    private String desc;

}
