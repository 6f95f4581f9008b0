/*
 * Stand-in for the Baidu map SDK (not served here): thrown when navigation cannot be opened in the
 * Baidu Maps app.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
