/*
 * Holds one menu entry for UserCenterListAdapter and UserGridListAdapter: display name, drawable
 * icon, optional description, ARouter path, whether navigation skips route interceptors, and a
 * visibility flag. The adapters read the package-private fields directly, and the setters let an
 * owner change an entry after it is built.
 */
package com.prirolio.user.center;

import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * @Description :  用户中心 列表区域数据bean
 */
@Keep
class UserCenterPathBean implements Serializable {

    String itemName;               //名称

    int iconRes;                    //icon res

    String itemDesc;               //名称  描述

    String itemPath;              //路由路径

    boolean isGreenChannel;     //true:跳过路由拦截

    /**
     * Visible by default; the adapters map false to GONE, which hides the row but keeps its slot
     * in the list.
     */
    boolean isVisiable = true;

    UserCenterPathBean(String itemName, @DrawableRes int iconRes, String itemDesc, String itemPath, boolean isGreenChannel) {
        this.itemName = itemName;
        this.iconRes = iconRes;
        this.itemDesc = itemDesc;
        this.itemPath = itemPath;
        this.isGreenChannel = isGreenChannel;
    }

    /**
     * Same as the five-argument form, but leaves itemDesc null.
     */
    UserCenterPathBean(String itemName, @DrawableRes int iconRes, String itemPath, boolean isGreenChannel) {
        this.itemName = itemName;
        this.iconRes = iconRes;
        this.itemPath = itemPath;
        this.isGreenChannel = isGreenChannel;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPath(String itemPath) {
        this.itemPath = itemPath;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setGreenChannel(boolean greenChannel) {
        isGreenChannel = greenChannel;
    }

    public boolean isVisiable() {
        return isVisiable;
    }

    public void setVisiable(boolean visiable) {
        isVisiable = visiable;
    }
}
