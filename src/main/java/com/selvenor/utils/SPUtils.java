/*
 * Wraps one SharedPreferences file, opened in private mode through InitUtil's context, so
 * InitUtil.init must run before an instance is built. Each put applies its own edit, which updates
 * memory at once and writes to disk in the background. Reading a key stored with another type
 * throws ClassCastException, as SharedPreferences does.
 */
package com.selvenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of one file, by name.
 */
public class SPUtils {
    private final SharedPreferences sp;

    /**
     * Every no-argument instance shares this single file.
     */
    public SPUtils() {
        this("SP_FILE_DEFAULT");
    }

    public SPUtils(String spName) {
        sp = InitUtil.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply does not report failure; use of the stored value by getString works right after
        // the call.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives null.
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        // A missing key gives false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
