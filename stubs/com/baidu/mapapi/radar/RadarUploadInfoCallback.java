/*
 * Stand-in for the Baidu radar SDK (not served here): gives the position an automatic upload
 * sends.
 */
package com.baidu.mapapi.radar;

public interface RadarUploadInfoCallback {
    RadarUploadInfo onUploadInfoCallback();
}
