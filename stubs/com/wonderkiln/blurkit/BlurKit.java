/*
 * Stand-in for the BlurKit library (not served here): blurs a bitmap with a box blur of the given
 * radius, done on the pixels in Java (the library's RenderScript is not used).
 */
package com.wonderkiln.blurkit;

import android.graphics.Bitmap;

public class BlurKit {
    private static BlurKit instance;

    public static synchronized BlurKit getInstance() {
        if (instance == null) {
            instance = new BlurKit();
        }
        return instance;
    }

    /**
     * Returns a blurred copy of src: each pixel becomes the mean of the pixels within radius,
     * first along the row, then along the column.
     */
    public Bitmap blur(Bitmap src, int radius) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        boxBlur(pixels, buffer, width, height, radius, 1, width);
        boxBlur(buffer, pixels, height, width, radius, width, 1);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages along lines of the image: lines lines of length pixels each, neighbours step apart
     * within a line and lines lineStep apart.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int a = 0;
                int r = 0;
                int g = 0;
                int b = 0;
                for (int j = from; j <= to; j++) {
                    int pixel = in[base + j * step];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                }
                int count = to - from + 1;
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
