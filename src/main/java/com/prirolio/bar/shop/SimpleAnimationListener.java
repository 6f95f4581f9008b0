package com.prirolio.bar.shop;

import android.view.animation.Animation;

/**
 * AnimationListener that does nothing, so a user overrides only the callbacks it needs.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
