/*
 * Stand-in for the NetEase NOS object-storage server (not served here): the uploaded objects, kept
 * in memory. WanAccelerator stores each upload here, its bytes and content type under its bucket and
 * object name; runs and tests read them back.
 */
package com.netease.cloud.nos.android.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NosStore {
    private static final Map<String, byte[]> bytes = new LinkedHashMap<>();
    private static final Map<String, String> contentTypes = new LinkedHashMap<>();

    public static synchronized void put(String bucket, String object, byte[] data, String contentType) {
        bytes.put(bucket + "/" + object, data.clone());
        contentTypes.put(bucket + "/" + object, contentType);
    }

    /** The stored object's bytes, or null if nothing was uploaded under that name. */
    public static synchronized byte[] get(String bucket, String object) {
        byte[] data = bytes.get(bucket + "/" + object);
        return data == null ? null : data.clone();
    }

    public static synchronized String contentType(String bucket, String object) {
        return contentTypes.get(bucket + "/" + object);
    }

    /** The names of the objects stored in the bucket, in upload order. */
    public static synchronized List<String> list(String bucket) {
        List<String> names = new ArrayList<>();
        for (String key : bytes.keySet()) {
            if (key.startsWith(bucket + "/")) {
                names.add(key.substring(bucket.length() + 1));
            }
        }
        return names;
    }

    public static synchronized int count() {
        return bytes.size();
    }

    public static synchronized void clear() {
        bytes.clear();
        contentTypes.clear();
    }
}
