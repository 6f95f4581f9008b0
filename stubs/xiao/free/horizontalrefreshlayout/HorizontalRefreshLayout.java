/*
 * Stand-in for the HorizontalRefreshLayout library (not served here): a FrameLayout around one
 * horizontally scrolling content view. On a side that has a header, pulling the content past its
 * end by the header's width calls RefreshCallBack; the header stays shown until
 * onRefreshComplete.
 */
package xiao.free.horizontalrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import xiao.free.horizontalrefreshlayout.refreshhead.LoadingRefreshHeader;

/**
 * Lets a drag past the content's left or right end, on a side that has a header, slide the content
 * by half the finger's travel. Letting go at least the 80dp header width away holds the content
 * there, calls the callback and ignores touches until onRefreshComplete resets it. A shorter pull
 * or a cancelled gesture springs back. The content is the first child that is not a header.
 */
public class HorizontalRefreshLayout extends FrameLayout {
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    private final int headerWidth;
    private final int touchSlop;
    private final View[] headerViews = new View[2];
    private RefreshCallBack refreshCallback;
    private boolean refreshing;
    private float downX;
    /** The side being pulled (LEFT or RIGHT), -1 when none. */
    private int dragSide = -1;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshCallback(RefreshCallBack refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * Puts the header at the given side (LEFT or RIGHT); only sides with a header refresh.
     */
    public void setRefreshHeader(LoadingRefreshHeader header, int side) {
        if (headerViews[side] != null) {
            removeView(headerViews[side]);
        }
        View view = header.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(headerWidth, LayoutParams.MATCH_PARENT,
                (side == LEFT ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL));
        headerViews[side] = view;
    }

    public void onRefreshComplete() {
        refreshing = false;
        for (View header : headerViews) {
            if (header != null) {
                header.setVisibility(GONE);
            }
        }
        moveContent(0);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerViews[LEFT] && child != headerViews[RIGHT]) {
                return child;
            }
        }
        return null;
    }

    private void moveContent(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationX(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsDrag(ev);
    }

    /**
     * Follows a gesture until it pulls past an end that has a header.
     */
    private boolean startsDrag(MotionEvent ev) {
        View content = getContent();
        if (content == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragSide = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (dx > touchSlop && headerViews[LEFT] != null && !content.canScrollHorizontally(-1)) {
                    dragSide = LEFT;
                } else if (dx < -touchSlop && headerViews[RIGHT] != null && !content.canScrollHorizontally(1)) {
                    dragSide = RIGHT;
                }
                return dragSide != -1;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragSide == -1) {
            // No child took the gesture: it is followed here.
            startsDrag(event);
            return getContent() != null;
        }
        // Half the finger's travel, so the content lags behind it.
        float offset = (event.getX() - downX) / 2;
        offset = dragSide == LEFT ? Math.max(offset, 0) : Math.min(offset, 0);
        View header = headerViews[dragSide];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(offset);
                header.setVisibility(offset != 0 ? VISIBLE : GONE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int side = dragSide;
                dragSide = -1;
                if (Math.abs(offset) >= headerWidth && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    moveContent(side == LEFT ? headerWidth : -headerWidth);
                    if (refreshCallback != null) {
                        if (side == LEFT) {
                            refreshCallback.onLeftRefreshing();
                        } else {
                            refreshCallback.onRightRefreshing();
                        }
                    }
                } else {
                    header.setVisibility(GONE);
                    moveContent(0);
                }
                return true;
            default:
                return true;
        }
    }
}
