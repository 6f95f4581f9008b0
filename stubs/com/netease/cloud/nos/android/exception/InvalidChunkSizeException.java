/*
 * Stand-in for the NetEase NOS upload SDK (not served here): the upload chunk size is not valid.
 */
package com.netease.cloud.nos.android.exception;

public class InvalidChunkSizeException extends Exception {
    public InvalidChunkSizeException(String message) {
        super(message);
    }
}
