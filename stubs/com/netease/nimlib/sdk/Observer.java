/*
 * Stand-in for the NetEase IM SDK (not served here): what an observer registered with one of the
 * observer services is told.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
