/*
 * Stand-in for the NetEase IM SDK's calls (not served here): the answer to a call request.
 */
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
