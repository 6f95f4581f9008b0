/*
 * Stand-in for the NetEase IM UI kit (not served here): told when a message's sender is tapped on
 * a chat screen.
 */
package com.netease.nim.uikit.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SessionEventListener {
    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);
}
