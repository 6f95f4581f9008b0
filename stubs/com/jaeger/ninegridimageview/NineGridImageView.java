/*
 * Stand-in for the NineGridImageView library (not served here): lays out up to nine images made
 * and filled by its adapter, one larger image alone, four in a 2x2 grid, otherwise three a row,
 * with square cells and a small gap.
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;

    private final int gap;
    private NineGridImageViewAdapter<T> adapter;
    private List<T> imagesData = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    /**
     * No layout attributes are read: the gap stays 4dp and the limit nine images, unlike the
     * library, whose imgGap and maxSize attributes can set them.
     */
    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<T> lists) {
        removeAllViews();
        imagesData = new ArrayList<>();
        if (lists == null || adapter == null) {
            return;
        }
        imagesData.addAll(lists.subList(0, Math.min(lists.size(), MAX_SIZE)));
        for (int i = 0; i < imagesData.size(); i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemImageClick(getContext(), index, imagesData);
                }
            });
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, imagesData.get(i));
        }
        requestLayout();
    }

    private int columnCount() {
        int count = imagesData.size();
        return count == 1 ? 1 : count == 2 || count == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        int columns = columnCount();
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        if (columns == 1) {
            // A single image takes two thirds of the width.
            return (contentWidth - 2 * gap) * 2 / 3 + gap;
        }
        return (contentWidth - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (!imagesData.isEmpty()) {
            int cell = cellSize(width);
            int rows = (imagesData.size() + columnCount() - 1) / columnCount();
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            height = rows * cell + (rows - 1) * gap;
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (imagesData.isEmpty()) {
            return;
        }
        int cell = cellSize(r - l);
        int columns = columnCount();
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
