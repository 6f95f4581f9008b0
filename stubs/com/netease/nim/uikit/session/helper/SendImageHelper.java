/*
 * Stand-in for the NetEase IM UI kit (not served here): hands on the photo that the camera preview
 * screen returned ("ImageFilePath") to be sent.
 */
package com.netease.nim.uikit.session.helper;

import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

public class SendImageHelper {

    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }

    public static void sendImageAfterPreviewPhotoActivityResult(Intent data, Callback callback) {
        String path = data.getStringExtra("ImageFilePath");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            callback.sendImage(file, false);
        }
    }
}
