package com.prirolio.baseres.common;

import android.app.Fragment;

/**
 * Helper for accessing features in {@link Fragment} in a backwards compatible fashion.
 */
class FragmentCompatICS {
    /**
     * Forwards the flag unchanged to Fragment.setMenuVisibility; no version check happens here.
     */
    public static void setMenuVisibility(Fragment f, boolean visible) {
        f.setMenuVisibility(visible);
    }
}
