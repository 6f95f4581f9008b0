/*
 * Stand-in for the NetEase IM UI kit (not served here): the kit's storage folders and the free
 * space each needs before writing.
 */
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_TEMP("temp/", 10L * 1024 * 1024),
    TYPE_IMAGE("image/", 10L * 1024 * 1024),
    TYPE_THUMB_IMAGE("thumb/", 10L * 1024 * 1024),
    TYPE_VIDEO("video/", 50L * 1024 * 1024);

    private final String path;
    private final long storageMinSize;

    StorageType(String path, long storageMinSize) {
        this.path = path;
        this.storageMinSize = storageMinSize;
    }

    public String getStoragePath() {
        return path;
    }

    public long getStorageMinSize() {
        return storageMinSize;
    }
}
