/*
 * Stand-in for the NetEase NOS upload SDK (not served here): the outcome of an upload as its
 * Callback receives it.
 */
package com.netease.cloud.nos.android.core;

public class CallRet {
    private final Object callbackParam;
    private final String uploadContext;
    private final Exception exception;

    CallRet(Object callbackParam, String uploadContext, Exception exception) {
        this.callbackParam = callbackParam;
        this.uploadContext = uploadContext;
        this.exception = exception;
    }
}
