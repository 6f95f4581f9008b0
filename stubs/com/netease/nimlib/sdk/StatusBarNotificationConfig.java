/*
 * Stand-in for the NetEase IM SDK (not served here): how a received message is shown in the
 * status bar (the entrance activity gets the messages as extra "com.netease.nim.EXTRA.NOTIFY_CONTENT").
 */
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int notificationColor;
    public boolean ring = true;
    public String notificationSound;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
}
