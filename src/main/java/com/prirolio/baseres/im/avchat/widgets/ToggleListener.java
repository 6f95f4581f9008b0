/*
 * Callback contract notified when a view is switched on, switched off or disabled.
 */
package com.prirolio.baseres.im.avchat.widgets;

import android.view.View;

public interface ToggleListener {
    void toggleOn(View view);

    void toggleOff(View view);

    void toggleDisable(View view);
}
