/*
 * Asks the user for runtime permissions through AndPermission: each method builds a request on the
 * given activity, tags it with its own request code, names the permissions and passes the outcome
 * to the listener.
 */
package com.prirolio.baseres.util;

import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

/**
 * Runtime permission requests; the listener gets the outcome (CustomPermissionListener).
 */
public class PermissionUtils {
    /**
     * The two codes differ, so one listener given both requests can tell their outcomes apart.
     */
    private static final int REQUEST_CODE_LOCATION = 100;
    private static final int REQUEST_CODE_RECORD = 101;

    /**
     * 定位权限
     */
    public static void requestLocationPermission(Activity activity, CustomPermissionListener listener) {
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_LOCATION)
                .permission(Permission.LOCATION)
                .callback(listener)
                .start();
    }

    /**
     * 拍摄视频：相机、麦克风和存储权限
     */
    public static void requestRecordPermission(Activity activity, CustomPermissionListener listener) {
        // Camera, microphone and storage are asked for together, in one request under one code.
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_RECORD)
                .permission(Permission.CAMERA, Permission.MICROPHONE, Permission.STORAGE)
                .callback(listener)
                .start();
    }
}
