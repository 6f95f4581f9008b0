package com.prirolio.baseres.im.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.prirolio.baseres.im.DemoCache;
import com.prirolio.baseres.im.avchat.activity.AVChatActivity;

/**
 * Whether a voice or video call is going on in this process. NetIMManager refuses an incoming call
 * while one is; the call screen clears the flag when it closes.
 */
public class AVChatProfile {

    private static final AVChatProfile instance = new AVChatProfile();

    private boolean isAVChatting = false;

    public static AVChatProfile getInstance() {
        return instance;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chating) {
        isAVChatting = chating;
    }

    /**
     * Opens the call screen for an incoming call from the application context.
     */
    public void launchActivity(AVChatData data, int source) {
        AVChatActivity.launch(DemoCache.getContext(), data, source);
    }
}
