/*
 * Stand-in for the NetEase IM UI kit (not served here): an action of a chat screen's input panel
 * (icon, title). The screen gives it its container and position; results of screens it starts
 * with makeRequestCode come back to its onActivityResult with the code it gave.
 */
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {

    private final int iconResId;
    private final int titleId;
    private transient Container container;
    private int index = -1;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /**
     * The request code to start a screen with: the action's position in the high byte, so the
     * chat screen can hand the result back (requestCode is kept in the low byte).
     */
    protected int makeRequestCode(int requestCode) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        if (index < 0) {
            throw new IllegalStateException("the action is not on a chat screen");
        }
        return ((index + 1) << 8) + requestCode;
    }

    /** The action a result is for (-1 when the code was not made by an action), and its own code. */
    public static int actionIndexOf(int requestCode) {
        return (requestCode >> 8) - 1;
    }

    public static int actionRequestCodeOf(int requestCode) {
        return requestCode & 0xff;
    }
}
