/*
 * Stand-in for the Baidu map SDK (not served here): there is no Baidu Maps app link, so app
 * navigation always fails with BaiduMapAppNotSupportNaviException; web navigation hands the route's
 * end point on to the system's map viewer (a geo: intent), when one is installed.
 */
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("Baidu Maps app navigation is not available");
    }

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        if (option == null || option.endPoint == null) {
            return;
        }
        String point = option.endPoint.latitude + "," + option.endPoint.longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
