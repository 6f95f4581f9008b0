/*
 * Stand-in for the NetEase IM UI kit (not served here): a length in seconds as mm:ss, or
 * HH:mm:ss from an hour on.
 */
package com.netease.nim.uikit.common.util.sys;

import java.util.Locale;

public class TimeUtil {

    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hours = time / 3600;
        int minutes = time % 3600 / 60;
        int seconds = time % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
