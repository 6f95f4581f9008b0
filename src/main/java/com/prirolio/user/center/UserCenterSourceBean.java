/*
 * Describes one row of UserCenterSourceAdapter: a type constant that selects how the row is bound,
 * plus an icon drawable, a title and the ARouter path opened on click.
 */
package com.prirolio.user.center;

import android.support.annotation.Keep;

/**
 * 用户中心 源数据
 */
@Keep
public class UserCenterSourceBean {

    /**
     * Type values only identify a row kind; they are not list positions.
     */
    public static final int IMAGE_STORE_TYPE = 1;
    public static final int VIDEO_STORE_TYPE = 0;
    public static final int GIFT_STORE_TYPE = 2;
    public static final int VISITOR_STORE_TYPE = 3;

    int itemType;
    String itemTitle;
    int itemIcon;
    String itemPath;

    public UserCenterSourceBean(int itemType, int itemIcon, String itemTitle, String itemPath) {
        this.itemType = itemType;
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
        this.itemPath = itemPath;
    }

}
