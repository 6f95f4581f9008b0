/*
 * Stand-in for the Baidu map SDK (not served here): there is no native engine or key check to
 * set up, so initialising does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
