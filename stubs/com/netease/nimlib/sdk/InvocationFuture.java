/*
 * Stand-in for the NetEase IM SDK (not served here): the pending answer of a service call; the
 * callback is told once the answer is there (at once if it already is).
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
