/*
 * Measures and empties the app's cache directories by walking each file tree recursively.
 * getTotalCacheSize sums file lengths through getFolderSize and formats the total with
 * getFormatSize, while clearAllCache deletes depth-first through deleteContents. The external
 * cache dir is read or cleared only when the context reports one.
 */
package com.prirolio.baseres.manager;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: the internal cache dir and, when there is one, the external cache dir.
 */
public class DataCleanManager {

    /**
     * Total size of both cache dirs, formatted like "0K", "12.5KB" or "3.21MB".
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Empties both cache dirs; the dirs themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Children are emptied before their own delete because File.delete does not remove a directory
     * that still has entries; a failed delete is ignored, and a null listing (not a directory, or
     * unreadable) ends the walk for that path.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }

    /**
     * Only plain files add their length; directories contribute just their contents, and a null
     * listing counts as 0.
     */
    private static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        if (fileList != null) {
            for (File child : fileList) {
                if (child.isDirectory()) {
                    size = size + getFolderSize(child);
                } else {
                    size = size + child.length();
                }
            }
        }
        return size;
    }

    /**
     * Divides by 1024 per unit and returns the first unit below 1024, with two decimals kept: 1536
     * bytes gives 1.5 KB and "1.50KB", while anything under 1024 bytes gives "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes the rounding apply to the printed decimal
            // digits, not to the binary expansion of the double.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
