/*
 * Process-wide singleton holding the promotion channel string that callers set and read.
 */
package com.prirolio.baseres.util;

public class GlobalUtils {
    private static volatile GlobalUtils sInstance = null;

    private String channel;//推广渠道

    private GlobalUtils() {
    }

    public static GlobalUtils getInstance() {
        // Double-checked locking on a volatile field creates at most one instance across threads.
        if (sInstance == null) {
            synchronized (GlobalUtils.class) {
                if (sInstance == null) {
                    sInstance = new GlobalUtils();
                }
            }
        }
        return sInstance;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
