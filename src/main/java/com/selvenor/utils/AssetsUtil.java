/*
 * Reads a whole asset into a string by copying it in 4 KB chunks into memory and then decoding the
 * bytes as UTF-8. Any IOException is printed and turns into an empty string.
 */
package com.selvenor.utils;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {
    /** The asset file's text, or "" when it can't be read. */
    public static String readFromAssets(Activity activity, String fileName) {
        try {
            InputStream in = activity.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            in.close();
            // Decoding after all chunks are gathered keeps multibyte characters that span two
            // chunks intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
