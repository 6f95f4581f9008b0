/*
 * Stand-in for the NetEase IM UI kit (not served here): what a chat screen does for its actions.
 */
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    boolean sendMessage(IMMessage message);
}
