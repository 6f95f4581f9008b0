package com.selvenor.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Holds the application context for the library's helpers; the application hands it in at start.
 */
public class InitUtil {
    private static Context context;

    public static void init(Context context) {
        InitUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Whether this process is the app's main process (named after the package). */
    public static boolean inMainProcess() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    /** Whether the app with this package name is installed. */
    public static boolean isAvilible(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
