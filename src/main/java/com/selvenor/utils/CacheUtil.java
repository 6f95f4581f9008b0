/*
 * Returns named subfolders of the external cache dir, or of the internal one when there is no
 * external dir, and creates them when they are missing.
 */
package com.selvenor.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's cache: external when there is one, else internal.
 */
public class CacheUtil {
    public static File getCacheDir(Context context, String name) {
        // getExternalCacheDir returns null when external storage is unavailable; it is called
        // twice.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, name);
        // The result of mkdirs is ignored, so the folder is returned even when it already existed
        // or could not be made.
        dir.mkdirs();
        return dir;
    }

    public static File getImageCacheDir(Context context) {
        return getCacheDir(context, "image");
    }

    public static File getFileCacheDir(Context context) {
        return getCacheDir(context, "file");
    }
}
