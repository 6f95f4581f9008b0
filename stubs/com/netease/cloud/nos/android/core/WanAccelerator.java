/*
 * Stand-in for the NetEase NOS upload SDK (not served here): there is no NOS server, so an upload
 * sends nothing and reports onFailure to its Callback at once. Missing arguments are refused with
 * InvalidParameterException.
 */
package com.netease.cloud.nos.android.core;

import android.content.Context;

import com.netease.cloud.nos.android.exception.InvalidParameterException;

import java.io.File;

public class WanAccelerator {
    private static AcceleratorConf conf = new AcceleratorConf();

    public static void setConf(AcceleratorConf conf) {
        WanAccelerator.conf = conf;
    }

    public static void putFileByHttp(Context context, File file, Object fileParam, String uploadContext,
                                     WanNOSObject obj, Callback callback) throws InvalidParameterException {
        if (context == null || file == null || obj == null || callback == null) {
            throw new InvalidParameterException("context, file, object and callback are required");
        }
        callback.onFailure(new CallRet(fileParam, uploadContext, new Exception("NOS upload is not available")));
    }
}
