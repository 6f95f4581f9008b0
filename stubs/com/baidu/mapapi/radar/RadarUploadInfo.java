/*
 * Stand-in for the Baidu radar SDK (not served here): what an upload sends: a position and a note.
 */
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarUploadInfo {
    public String comments;
    public LatLng pt;
}
