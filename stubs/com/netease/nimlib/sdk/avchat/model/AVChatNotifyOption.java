/*
 * Stand-in for the NetEase IM SDK's calls (not served here): what goes with a call to the callee
 * (its extra text, which the callee reads as AVChatData.getExtra()).
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    public String extendMessage;
}
