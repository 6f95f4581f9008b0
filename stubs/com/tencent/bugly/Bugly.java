/*
 * Stand-in for Tencent Bugly (crash reports and upgrades): the served crashreport_upgrade 1.3.5 is
 * old bytecode that today's JVM refuses to load under Robolectric ("Expecting a stackmap frame").
 * There is no crash or upgrade server here; init only records the app id.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;
    static String appId;

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
        Bugly.appId = appId;
    }
}
