/*
 * Stand-in for the PictureSelector library (not served here): one picked image or video, its file
 * path, the path of its compressed copy (images picked with compress(true)), and for a video its
 * duration in milliseconds and its size.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String compressPath;
    private long duration;
    private int width;
    private int height;

    public LocalMedia(String path, long duration, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
