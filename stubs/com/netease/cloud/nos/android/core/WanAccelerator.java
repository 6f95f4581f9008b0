/*
 * Stand-in for the NetEase NOS upload SDK (not served here): an upload reads the file and stores its
 * bytes in the in-memory NosStore under the object's bucket and name, then reports onProcess (bytes
 * sent, total) and onSuccess, on the calling thread. As the server would, it refuses (onFailure) an
 * upload without an upload token or of a file that can't be read. Missing arguments are refused with
 * InvalidParameterException.
 */
package com.netease.cloud.nos.android.core;

import android.content.Context;

import com.netease.cloud.nos.android.exception.InvalidParameterException;
import com.netease.cloud.nos.android.standin.NosStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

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
        if (obj.getUploadToken() == null || obj.getUploadToken().isEmpty()) {
            callback.onFailure(new CallRet(fileParam, uploadContext, new Exception("no upload token")));
            return;
        }
        byte[] data;
        try {
            data = read(file);
        } catch (IOException e) {
            callback.onFailure(new CallRet(fileParam, uploadContext, e));
            return;
        }
        NosStore.put(obj.getNosBucketName(), obj.getNosObjectName(), data, obj.getContentType());
        callback.onProcess(fileParam, data.length, data.length);
        callback.onSuccess(new CallRet(fileParam, uploadContext, null));
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
