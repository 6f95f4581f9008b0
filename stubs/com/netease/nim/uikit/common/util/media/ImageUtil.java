/*
 * Stand-in for the NetEase IM UI kit (not served here): scaled copies of a photo for sending
 * (at most 1280 px a side, named by its MD5) and its thumbnail (at most 350 px, same name in the
 * thumb folder).
 */
package com.netease.nim.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    private static final int MAX_SIDE = 1280;
    private static final int THUMB_SIDE = 350;

    /** The scaled copy; null when the file is no image or cannot be written. */
    public static File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        if (imageFile == null || !imageFile.exists()) {
            return null;
        }
        Bitmap bitmap = decodeScaled(imageFile, MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        String md5 = MD5.getStreamMD5(imageFile.getPath());
        String path = StorageUtil.getWritePath(md5 + ".jpg", StorageType.TYPE_IMAGE);
        if (path == null) {
            return null;
        }
        File target = new File(path);
        return write(bitmap, target) ? target : null;
    }

    /** The thumbnail of the image; null when it cannot be made. */
    public static File makeThumbnail(Context context, File imageFile) {
        Bitmap bitmap = decodeScaled(imageFile, THUMB_SIDE);
        String path = StorageUtil.getWritePath(context, imageFile.getName(), StorageType.TYPE_THUMB_IMAGE);
        if (bitmap == null || path == null) {
            return null;
        }
        File target = new File(path);
        return write(bitmap, target) ? target : null;
    }

    private static Bitmap decodeScaled(File file, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static boolean write(Bitmap bitmap, File target) {
        try (FileOutputStream out = new FileOutputStream(target)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }
}
