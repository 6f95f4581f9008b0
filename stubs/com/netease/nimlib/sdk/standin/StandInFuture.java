/*
 * Stand-in for the NetEase IM SDK (not served here): the stand-in's pending answer; the server
 * answers at once, and the callback is told when it is set (or when the answer comes, if later).
 */
package com.netease.nimlib.sdk.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class StandInFuture<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private T result;
    private int code;
    private Throwable exception;

    public static <T> StandInFuture<T> succeeded(T result) {
        StandInFuture<T> future = new StandInFuture<>();
        future.succeed(result);
        return future;
    }

    public static <T> StandInFuture<T> failed(int code) {
        StandInFuture<T> future = new StandInFuture<>();
        future.fail(code);
        return future;
    }

    public void succeed(T result) {
        this.result = result;
        finish();
    }

    public void fail(int code) {
        this.code = code;
        finish();
    }

    public void fail(Throwable exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        if (done || aborted) {
            return;
        }
        done = true;
        deliver();
    }

    /**
     * When the answer came first, the callback runs at once in the caller's thread. The SDK's
     * answers come later, after its request has gone out.
     */
    @Override
    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    @Override
    public boolean abort() {
        if (done) {
            return false;
        }
        aborted = true;
        return true;
    }

    private void deliver() {
        RequestCallback<T> c = callback;
        if (c == null) {
            return;
        }
        // told once
        callback = null;
        if (exception != null) {
            c.onException(exception);
        } else if (code != 0) {
            c.onFailed(code);
        } else {
            c.onSuccess(result);
        }
    }
}
