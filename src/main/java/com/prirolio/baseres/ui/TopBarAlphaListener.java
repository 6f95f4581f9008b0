/*
 * Fades the TopBar background in as a RecyclerView scrolls: vertical deltas are summed into an
 * offset that maps linearly to alpha over three bar heights.
 */
package com.prirolio.baseres.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.prirolio.baseres.R;

/**
 * 根据列表的滚动距离调整顶部工具栏透明度的监听器
 */
public class TopBarAlphaListener extends RecyclerView.OnScrollListener {

    private final float mMaxScrollY;
    private TopBar topBar;
    private int mScrollY = 0;

    public TopBarAlphaListener(final Context context, TopBar topBar) {
        this.topBar = topBar;
        // The range is three bar heights, e.g. 144 pixels for a 48-pixel bar.
        mMaxScrollY = context.getResources().getDimensionPixelSize(R.dimen.top_nav_height) * 3f;
    }

    private void onScrollYChanged(int scrollY) {
        if (scrollY < 0) {
            scrollY = 0;
        }
        // Past the range the scroll is held at the range, so the bar stays fully opaque.
        if (scrollY > mMaxScrollY) {
            scrollY = (int) mMaxScrollY;
        }

        float alpha = scrollY / mMaxScrollY;

        // With range 144, offset 100 gives 0.69, within 0.35 of 1, so alpha snaps to 1; offset 10
        // gives 0.07 and snaps to 0.
        if ((1.0f - alpha) < 0.35) {
            alpha = 1;
        }

        if ((alpha - 0.0f) < 0.1) {
            alpha = 0;
        }
        topBar.setBackgroundAlpha(alpha);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The offset is built from dy alone, so it counts only scrolling seen after attaching.
        mScrollY += dy;
        onScrollYChanged(mScrollY);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }
}
