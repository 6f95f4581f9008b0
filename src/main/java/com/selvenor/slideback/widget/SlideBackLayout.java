package com.selvenor.slideback.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Container of a slide-back gesture; OnInternalStateListener reports its state with it.
 */
public class SlideBackLayout extends FrameLayout {
    public SlideBackLayout(Context context) {
        super(context);
    }
}
