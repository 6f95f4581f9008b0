/*
 * Lets a ViewPager's swiping be switched off and on at runtime; setPagingEnabled only gates touch
 * handling.
 */
package com.prirolio.baseres.ui.scrollView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages can still be changed in code.
 */
public class CustomScrollViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled it returns false without calling super, so the pager neither scrolls nor
        // consumes the touch.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while disabled leaves every gesture to the page's own children.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
