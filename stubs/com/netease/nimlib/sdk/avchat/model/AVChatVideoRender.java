/*
 * Stand-in for the NetEase IM SDK's calls (not served here): the surface a peer's video is drawn
 * on; with no media here it stays blank.
 */
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.view.SurfaceView;

public class AVChatVideoRender extends SurfaceView {

    public AVChatVideoRender(Context context) {
        super(context);
    }
}
