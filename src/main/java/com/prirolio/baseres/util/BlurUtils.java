package com.prirolio.baseres.util;

import android.graphics.Bitmap;

/**
 * Frosted-glass backgrounds from a picture.
 */
public class BlurUtils {
    private static final int SCALE = 8;
    private static final int RADIUS = 8;

    /**
     * A blurred copy: the picture is shrunk to 1/8, box-blurred twice (across, then down) and left
     * small; the ImageView scales it back up, which smooths it further. The source is not changed.
     */
    public static Bitmap blurBitmap(Bitmap source) {
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] blurred = new int[width * height];
        boxBlur(pixels, blurred, width, height, 1, width);
        boxBlur(blurred, pixels, height, width, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One pass of a box blur along lines of length len: step is the distance between neighbours
     * on a line, lineStep the distance between lines.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int p = in[start + k * step];
                    a += (p >>> 24) & 0xff;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[start + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
