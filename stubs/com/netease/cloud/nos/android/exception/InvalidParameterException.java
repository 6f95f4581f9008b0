/*
 * Stand-in for the NetEase NOS upload SDK (not served here): a setting or upload argument is not
 * valid.
 */
package com.netease.cloud.nos.android.exception;

public class InvalidParameterException extends Exception {
    public InvalidParameterException(String message) {
        super(message);
    }
}
