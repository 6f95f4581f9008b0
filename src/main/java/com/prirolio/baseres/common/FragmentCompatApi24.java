package com.prirolio.baseres.common;

import android.app.Fragment;

/**
 * Helper for accessing features in {@link android.app.Fragment} in API level 24 and later.
 */
class FragmentCompatApi24 {
    /**
     * Forwards the flag unchanged to Fragment.setUserVisibleHint; no version check happens here.
     */
    public static void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
        f.setUserVisibleHint(isVisibleToUser);
    }
}
