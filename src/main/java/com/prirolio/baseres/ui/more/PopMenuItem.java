package com.prirolio.baseres.ui.more;

import android.graphics.drawable.Drawable;

/**
 * One entry of the PopMenu: its title under its icon.
 */
public class PopMenuItem {
    String title;
    Drawable drawable;

    public PopMenuItem(String title, Drawable drawable) {
        this.title = title;
        this.drawable = drawable;
    }
}
