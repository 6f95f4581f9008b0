/*
 * Stand-in for the NetEase IM UI kit (not served here): the online-state text shown for an account.
 */
package com.netease.nim.uikit;

public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);
}
