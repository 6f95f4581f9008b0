/*
 * Stand-in for the NetEase IM SDK (not served here): third-party push registration; there is no
 * push server here, so registering does nothing.
 */
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

public class NIMPushClient {

    public static void registerMiPush(Context context, String certificateName, String appId, String appKey) {
    }
}
