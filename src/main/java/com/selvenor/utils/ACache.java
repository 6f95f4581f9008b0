/*
 * Stores string values on disk, one file per key under an "ACache" folder of the internal cache
 * dir, named by the key's hashCode. Each file holds a deadline part, one space, then the value:
 * "-" means the entry never expires, otherwise the deadline is an absolute time in milliseconds.
 * getAsString splits the text at the first space, deletes the file and returns null once the
 * deadline has passed, and otherwise returns the rest. getAsJSONArray parses what getAsString
 * returns.
 */
package com.selvenor.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A small key-value cache on disk, one file per key under the app's cache dir. An entry put with
 * a save time (seconds) is gone once that time has passed.
 */
public class ACache {
    /**
     * Writes and reads both use this charset, so stored text comes back unchanged.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Only the first space is taken as the cut, so values may contain spaces; a deadline part
     * never does.
     */
    private static final char SEPARATOR = ' ';
    private final File dir;

    /**
     * The only way to build one is through get(), which fixes the folder.
     */
    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * Each call makes a new instance; instances share nothing but the files on disk.
     */
    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        write(key, "-" + SEPARATOR + value);
    }

    public void put(String key, String value, int saveTime) {
        // Multiplying by 1000L keeps the math in long, so large saveTime values don't overflow
        // int. Example: saveTime 60 at a clock of 1,000,000 ms stores 1,060,000.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        write(key, deadline + String.valueOf(SEPARATOR) + value);
    }

    /**
     * Stored as its toString text, which getAsJSONArray parses back.
     */
    public void put(String key, JSONArray value) {
        put(key, value.toString());
    }

    public String getAsString(String key) {
        String text = read(key);
        if (text == null) {
            return null;
        }
        // Every write puts a space after the deadline part, so cut is at least 1; for a "-" entry
        // it is exactly 1.
        int cut = text.indexOf(SEPARATOR);
        String deadline = text.substring(0, cut);
        // Example: "1060000 hi" read at 1,060,001 ms is expired, so the file is deleted and null
        // is returned. A saveTime of 0 expires as soon as the clock moves past the put time.
        if (!"-".equals(deadline) && Long.parseLong(deadline) < System.currentTimeMillis()) {
            remove(key);
            return null;
        }
        return text.substring(cut + 1);
    }

    public JSONArray getAsJSONArray(String key) {
        String value = getAsString(key);
        if (value == null) {
            return null;
        }
        // Text that is not a JSON array gives null, the same as a missing or expired entry.
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }

    /**
     * Replaces the whole file. An IOException is only printed, so a failed put looks the same to
     * callers as a missing entry on the next read.
     */
    private void write(String key, String text) {
        // The system may clear the cache dir while the app runs.
        dir.mkdirs();
        try {
            OutputStream out = new FileOutputStream(file(key));
            try {
                out.write(text.getBytes(UTF8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no file or it can't be read; getAsString treats both as absent.
     */
    private String read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The buffer is sized from the file length. read may return fewer bytes, so the
                // loop continues until it is full or the stream ends, and off counts the bytes
                // actually read.
                byte[] bytes = new byte[(int) file.length()];
                int off = 0;
                while (off < bytes.length) {
                    int n = in.read(bytes, off, bytes.length - off);
                    if (n < 0) break;
                    off += n;
                }
                return new String(bytes, 0, off, UTF8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
