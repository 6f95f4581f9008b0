/*
 * Stand-in for the NetEase IM UI kit (not served here): paths under the kit's storage root
 * (the app's external files folder, else its files folder, + "/nim/").
 */
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

public class StorageUtil {

    private static File root;

    public static synchronized void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        root = new File(base, "nim");
    }

    private static synchronized File root(Context context) {
        if (root == null && context != null) {
            init(context);
        }
        return root;
    }

    /** The path for the file in the type's folder (made if missing); null before the kit is initialised. */
    public static String getWritePath(String fileName, StorageType type) {
        return getWritePath(null, fileName, type);
    }

    public static String getWritePath(Context context, String fileName, StorageType type) {
        File base = root(context);
        if (base == null) {
            return null;
        }
        File dir = new File(base, type.getStoragePath());
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    public static boolean hasEnoughSpaceForWrite(Context context, StorageType type, boolean showNotice) {
        File base = root(context);
        boolean enough = false;
        if (base != null) {
            base.mkdirs();
            enough = base.getUsableSpace() >= type.getStorageMinSize();
        }
        if (!enough && showNotice && context != null) {
            Toast.makeText(context, "存储空间不足", Toast.LENGTH_SHORT).show();
        }
        return enough;
    }
}
