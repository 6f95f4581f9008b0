/*
 * Stand-in for the TwinklingRefreshLayout library (not served here): a FrameLayout around one
 * scrolling content view. Pulling the content down past the header's height while it is at its
 * top calls onRefresh; pulling it up while it is at its end calls onLoadMore (when enabled). The
 * content stays moved aside until finishRefreshing / finishLoadmore.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {
    private final int triggerDistance;
    private final int touchSlop;
    private final TextView footerView;
    private SinaRefreshView headerView;
    private RefreshListenerAdapter refreshListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("正在加载");
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.BOTTOM));
        setHeaderView(new SinaRefreshView(context));
    }

    /**
     * Accepts only a SinaRefreshView, where the library's setHeaderView takes any IHeaderView.
     */
    public void setHeaderView(SinaRefreshView header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.TOP));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /**
     * Shows the header and calls onRefresh once the layout has been laid out.
     */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    /**
     * The content jumps back at once here; the library animates the header closing. finishLoadmore
     * does the same for the footer.
     */
    public void finishRefreshing() {
        refreshing = false;
        headerView.setVisibility(GONE);
        moveContent(0);
    }

    public void finishLoadmore() {
        loadingMore = false;
        footerView.setVisibility(GONE);
        moveContent(0);
    }

    private void beginRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        headerView.startAnim();
        moveContent(triggerDistance);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        if (refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        footerView.setVisibility(VISIBLE);
        moveContent(-triggerDistance);
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    /**
     * The content is the child that the layout file put inside.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private void moveContent(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsDrag(ev);
    }

    /**
     * Follows a gesture until it pulls down at the content's top or up at its end.
     */
    private boolean startsDrag(MotionEvent ev) {
        View content = getContent();
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    dragDirection = 1;
                } else if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                    dragDirection = -1;
                }
                return dragDirection != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragDirection == 0) {
            // No child took the gesture: it is followed here.
            startsDrag(event);
            return getContent() != null;
        }
        // Half the finger's travel, so the content lags behind it.
        float offset = (event.getY() - downY) / 2;
        offset = dragDirection > 0 ? Math.max(offset, 0) : Math.min(offset, 0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(offset);
                if (dragDirection > 0) {
                    headerView.setVisibility(offset > 0 ? VISIBLE : GONE);
                    headerView.onPullingDown(offset / triggerDistance);
                } else {
                    footerView.setVisibility(offset < 0 ? VISIBLE : GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragDirection;
                dragDirection = 0;
                boolean far = Math.abs(offset) >= triggerDistance
                        && event.getActionMasked() == MotionEvent.ACTION_UP;
                if (far && direction > 0) {
                    beginRefresh();
                } else if (far) {
                    beginLoadMore();
                } else {
                    headerView.setVisibility(GONE);
                    footerView.setVisibility(GONE);
                    moveContent(0);
                }
                return true;
            default:
                return true;
        }
    }
}
