/*
 * Stand-in for the NetEase IM SDK (not served here): a pending answer that may be called off
 * before it is given.
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
