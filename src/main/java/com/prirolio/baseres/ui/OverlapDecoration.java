package com.prirolio.baseres.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvenor.utils.ConvertUtils;

/**
 * For a horizontal row of avatars: every item after the first is pulled 10dp under the one before
 * it, so the avatars overlap.
 */
public class OverlapDecoration extends RecyclerView.ItemDecoration {
    private static final int OVERLAP_DP = 10;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(position == 0 ? 0 : -ConvertUtils.dp2px(OVERLAP_DP), 0, 0, 0);
    }
}
