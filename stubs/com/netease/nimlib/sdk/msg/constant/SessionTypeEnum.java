/*
 * Stand-in for the NetEase IM SDK (not served here): kinds of session (one-to-one or team).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team
}
