/*
 * Gson fills this read-only visit entry; it reuses the shared UserBean for the visitor and renames
 * created_at to createdAt.
 */
package com.prirolio.user.visitor;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import com.prirolio.baseres.bean.UserBean;

/**
 * One visit: the visitor and when they came.
 */
@Keep
public class VisitorBean {
    private UserBean user;
    @SerializedName("created_at")
    private String createdAt;

    public UserBean getUser() {
        return user;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
