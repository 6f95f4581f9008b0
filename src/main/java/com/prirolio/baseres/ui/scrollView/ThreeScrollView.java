package com.prirolio.baseres.ui.scrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll view over a page of three parts, registered in order with addChildView: a header (first),
 * a bar under it (hold-up) and the content (third). On every scroll the listener gets
 * onFirstScrollToSecondChange(nowY, 0, header height): how far the page has scrolled from the top
 * towards the bar reaching the top, with nowY kept inside that span, so the fraction
 * (nowY - startY) / (endY - startY) runs exactly from 0 to 1.
 */
public class ThreeScrollView extends ScrollView {
    private final List<View> childViews = new ArrayList<>();
    private OnScrollChangeListener onScrollChangeListener;

    public ThreeScrollView(Context context) {
        super(context);
    }

    public ThreeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers a part of the page, which must already be inside this scroll view's content.
     */
    public void addChildView(View view) {
        childViews.add(view);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
            if (!childViews.isEmpty()) {
                float endY = childViews.get(0).getHeight();
                onScrollChangeListener.onFirstScrollToSecondChange(Math.max(0, Math.min(t, endY)), 0, endY);
            }
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onFirstScrollToSecondChange(float nowY, float startY, float endY);
    }
}
