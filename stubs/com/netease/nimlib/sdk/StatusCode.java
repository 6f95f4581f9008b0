/*
 * Stand-in for the NetEase IM SDK (not served here): the online status that AuthServiceObserver
 * reports.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    KICKOUT,
    KICK_BY_OTHER_CLIENT,
    PWD_ERROR
}
