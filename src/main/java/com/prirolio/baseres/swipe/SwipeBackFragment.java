package com.prirolio.baseres.swipe;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Fragment that can be closed by swiping its page to the right from the left edge. The page view
 * is wrapped by attachToSwipeBack; a swipe past a third of the width pops the fragment, a shorter
 * one lets the page slide back.
 */
public class SwipeBackFragment extends Fragment {
    private boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * Returns the view to hand back from onCreateView.
     */
    public View attachToSwipeBack(View view) {
        SwipeBackLayout layout = new SwipeBackLayout(view.getContext());
        layout.addView(view);
        return layout;
    }

    private class SwipeBackLayout extends FrameLayout {
        private final int edgeSize;
        private final int touchSlop;
        private float downX;
        private boolean dragging;

        SwipeBackLayout(Context context) {
            super(context);
            edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!swipeBackEnable) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only a drag that starts at the left edge and goes right is taken.
                    dragging = downX <= edgeSize && ev.getX() - downX > touchSlop;
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!swipeBackEnable) {
                return false;
            }
            View content = getChildAt(0);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return downX <= edgeSize;
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (content.getTranslationX() > getWidth() / 3f && getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    } else {
                        content.setTranslationX(0);
                    }
                    dragging = false;
                    return true;
            }
            return false;
        }
    }
}
