/*
 * Stand-in for the NetEase IM SDK (not served here): the answer to a request (success, a failure
 * code or an exception).
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
