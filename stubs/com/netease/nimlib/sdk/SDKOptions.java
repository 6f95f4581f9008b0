/*
 * Stand-in for the NetEase IM SDK (not served here): the options given to NIMClient.init.
 */
package com.netease.nimlib.sdk;

public class SDKOptions {
    /** Folder for the SDK's files (kept; the stand-in writes none). */
    public String sdkStorageRootPath;

    /** How a received message is shown in the status bar; null shows none. */
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
