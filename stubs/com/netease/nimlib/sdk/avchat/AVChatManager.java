/*
 * Stand-in for the NetEase IM SDK's calls (not served here; a device and a server): no media.
 * Calls go to the stand-in server, which answers a call at once with its id; the callee's answer,
 * the other side's hang-up and incoming calls come from the server's input
 * (StandInServer.calleeAck, peerHangUp, incomingCall) to the observers here. It records the
 * control commands sent and the render set up for each peer.
 */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.netease.nimlib.sdk.standin.StandInServer;

public class AVChatManager {

    private static final AVChatManager instance = new AVChatManager();

    public static AVChatManager getInstance() {
        return instance;
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        StandInServer.observe(StandInServer.incomingCallObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        StandInServer.observe(StandInServer.calleeAckObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        StandInServer.observe(StandInServer.hangUpObservers, observer, register);
    }

    /** Turns the (absent) media engine on for a call. */
    public boolean enableRtc() {
        StandInServer.setRtcEnabled(true);
        return true;
    }

    public boolean disableRtc() {
        StandInServer.setRtcEnabled(false);
        return true;
    }

    /** Calls the account; the callback gets the call with its id. */
    public void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback) {
        StandInServer.call(account, callType, notifyOption == null ? null : notifyOption.extendMessage, callback);
    }

    /** Answers the incoming call with this id. */
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        StandInServer.accept(chatId, callback);
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        StandInServer.hangUp(chatId);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** The id of the call going on; 0 when there is none. */
    public long getCurrentChatId() {
        return StandInServer.currentChatId();
    }

    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        StandInServer.controlCommand(chatId, command);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Sets (or with null removes) the view that shows the account's video. */
    public void setupRemoteVideoRender(String account, AVChatVideoRender render, boolean mirror, int scalingType) {
        StandInServer.setRemoteRender(account, render);
    }
}
