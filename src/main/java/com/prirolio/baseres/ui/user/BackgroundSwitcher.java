/*
 * Shows background images from URLs with a cross-fade. The switcher is its own view factory, so it
 * fills itself with full-size ImageViews. Each new URL is loaded into the hidden next view, and
 * showNext then swaps it in using the fade-in and fade-out animations set at construction.
 */
package com.prirolio.baseres.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.selvenor.image.ImageLoaderManager;
import com.prirolio.baseres.R;

/**
 * 背景图切换器
 */

public class BackgroundSwitcher extends ImageSwitcher implements ViewSwitcher.ViewFactory {
    public BackgroundSwitcher(Context context) {
        this(context, null);
    }

    public BackgroundSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // setFactory must run before any image is shown, because getNextView in setImageUrl only
        // returns views that the factory has created.
        setFactory(this);
        setInAnimation(context, R.anim.alpha_to_one);
        setOutAnimation(context, R.anim.alpha_to_zero);
    }

    /**
     * The image is loaded into the off-screen view before the switch, so the old image stays on
     * screen while the new one fades in over it.
     */
    public void setImageUrl(String url) {
        ImageView imageView = (ImageView) getNextView();
        ImageLoaderManager.getInstance().displayImage(url, imageView);
        showNext();
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        return imageView;
    }
}
