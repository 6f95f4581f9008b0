/*
 * Overlay that floats one gift image up through the layout along a sine wave. setUrl loads the
 * picture, and start runs a three-second linear animation. The update listener recomputes the
 * image's x and y on each frame, and the image is hidden when the run ends.
 */
package com.prirolio.baseres.ui.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.ConvertUtils;

public class GiftLayout extends RelativeLayout {
    private final int duration = 3000;
    /**
     * Pixel values converted from dp: the image is a 60dp square and swings up to 100dp either
     * side of the center.
     */
    private final int size = ConvertUtils.dp2px(60);
    private final float amplitude = ConvertUtils.dp2px(100);
    private final float frequency = 0.005f;

    private float x = 0;
    private float y = 0;
    private ImageView giftView;
    private ValueAnimator animator;

    public GiftLayout(Context context) {
        this(context, null);
    }

    public GiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        giftView = new ImageView(getContext());
        LayoutParams param = new LayoutParams(size, size);
        giftView.setLayoutParams(param);
        giftView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(giftView);
    }

    public void setUrl(String url) {
        ImageLoaderManager.getInstance().displayImage(url, giftView);
    }

    public void start() {
        if (animator == null) {
            // The animator is built only once, so its range uses the height at the first start and
            // later starts reuse it; a start before layout gets a height of 0.
            animator = ValueAnimator.ofInt(0, getHeight());
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The value runs from 0 to the height, so y moves from the bottom edge to the
                    // top. x centers the image and adds a sine offset; with frequency 0.005 one
                    // full swing spans about 1257 px of height (2π/0.005).
                    y = getHeight() - (Integer) animation.getAnimatedValue();
                    x = (float) (amplitude * Math.sin(frequency * y) + getWidth() / 2 - size / 2);
                    giftView.setX(x);
                    giftView.setY(y);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    giftView.setVisibility(View.GONE);
                }
            });
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setTarget(giftView);
        }

        giftView.setVisibility(View.VISIBLE);
        animator.start();
    }
}
