/*
 * Stand-in for the PictureSelector library (not served here): its constants that the app uses.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** The request code of a pick started with forResult(CHOOSE_REQUEST). */
    public static final int CHOOSE_REQUEST = 188;
    /** Compress on the device by scaling down and re-encoding. */
    public static final int SYSTEM_COMPRESS_MODE = 1;

    private PictureConfig() {
    }
}
