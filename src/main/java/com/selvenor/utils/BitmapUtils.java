package com.selvenor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapUtils {
    /** A copy of the bitmap with the (translucent) color painted over it. */
    public static Bitmap coverColor(Bitmap bitmap, int color) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(color);
        return result;
    }
}
