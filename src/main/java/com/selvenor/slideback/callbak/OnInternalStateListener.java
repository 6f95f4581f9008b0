/*
 * Internal slide-back callbacks; unlike OnSlideListener, close carries a pop-all flag, and a
 * previous-activity check receives the layout.
 */
package com.selvenor.slideback.callbak;

import android.support.annotation.FloatRange;

import com.selvenor.slideback.widget.SlideBackLayout;

public interface OnInternalStateListener {
        void onOpen();
        void onClose(Boolean isPopAll);
        void onSlide(@FloatRange(from = 0f, to = 1f) float percent);
        void onCheckPreActivity(SlideBackLayout helper);
    }
