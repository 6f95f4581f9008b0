/*
 * Shows a horizontal, page-snapping RecyclerView of user cards over three stacked full-screen
 * background images. imageList holds the previous, current and next backgrounds in slots 0, 1 and
 * 2. While the user drags, the slot alphas cross-fade in proportion to the scroll distance over
 * the screen width. When scrolling settles, the slots rotate and neighbouring URLs are reloaded
 * from the adapter. Near the end of the list it asks the listener for the next page, and it waits
 * until loaded() is called before asking again. setAdapter must be called before any scrolling,
 * because the listener reads mAdapter.
 */
package com.prirolio.baseres.ui.user;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvenor.image.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户界面
 */

public class UserViewLayout extends FrameLayout {
    /**
     * One slot each for the previous, current and next background.
     */
    private static final int IMAGE_NUM = 3;
    /**
     * A load is requested when exactly this many items lie past the last visible one; for example,
     * with 20 items it fires when position 17 is last visible.
     */
    private static final int LOAD_POS = IMAGE_NUM;
    /**
     * Screen width in pixels, used as the scroll distance for a full fade.
     */
    private float width;
    /**
     * x轴滑动距离
     */
    private float mConsumeX;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private UserViewAdapter mAdapter;
    /**
     * 图片View列表
     */
    private List<ImageView> imageList;

    /**
     * The first onLoad call receives 2.
     */
    private int mPage = 2;

    private OnLoadMoreListener onLoadMoreListener;

    private boolean isLoading = false;

    /**
     * Adapter position whose image sits in slot 1.
     */
    private int position = 0;

    public UserViewLayout(Context context) {
        this(context, null);
    }

    public UserViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        initBGView();
        initViewPager();
    }

    private void initBGView() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageList = new ArrayList<>();

        for (int i = 0; i < IMAGE_NUM; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(lp);
            // Each background starts hidden until setAdapter or scrolling shows it.
            imageView.setAlpha(0);
            addView(imageView);
            imageList.add(imageView);
        }
    }

    private void initViewPager() {
        OnScrollListener onScrollListener = new OnScrollListener();
        mRecyclerView = new RecyclerView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(lp);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecyclerView.addOnScrollListener(onScrollListener);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        // The RecyclerView is added after the images, so it draws on top of them and receives the
        // touches.
        addView(mRecyclerView);
    }

    /**
     * A null adapter is ignored. A new adapter resets the position to 0, loads item 0 into the
     * current slot and item 1 into the next slot, and leaves the previous slot empty. mPage and
     * isLoading are not reset.
     */
    public void setAdapter(UserViewAdapter adapter) {
        if (adapter != null) {
            mAdapter = adapter;
            position = 0;
            mRecyclerView.setAdapter(adapter);

            if (mAdapter.getItemCount() > 0) {
                imageList.get(1).setAlpha(1);

                if (mAdapter.getItemCount() == 1) {
                    showImage(mAdapter.getImageUrl(0), imageList.get(IMAGE_NUM - 2));
                } else {
                    showImage(mAdapter.getImageUrl(0), imageList.get(IMAGE_NUM - 2));
                    showImage(mAdapter.getImageUrl(1), imageList.get(IMAGE_NUM - 1));
                }
            }
        }
    }

    /**
     * Must be called once a requested page has arrived; until then onScrolled requests no further
     * pages.
     */
    public void loaded() {
        isLoading = false;
    }

    /**
     * Returns whichever view holds the current slot at the moment of the call, and that view
     * changes after each page turn.
     */
    public View getView() {
        return imageList.get(IMAGE_NUM - 2);
    }

    private class OnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                // This is -1 when no item is fully visible, which is caught by the range check
                // below.
                int current = mLayoutManager.findFirstCompletelyVisibleItemPosition();

                // Settling on the same page or on an invalid position only restores the resting
                // alphas.
                if (position == current || current < 0 || current >= mAdapter.getItemCount()) {
                    mConsumeX = 0;
                    imageList.get(0).setAlpha(0);
                    imageList.get(1).setAlpha(1);
                    imageList.get(2).setAlpha(0);
                    return;
                }

                // Forward: rotate left, so the old previous view is reused as the next slot. For
                // example, moving from 4 to 5 turns [img3, img4, img5] into [img4, img5, img3],
                // and then loads URLs 5, 4 and, if it exists, 6. All three slots are reloaded, so
                // jumps of several pages are covered too.
                if (current - position > 0) {
                    ImageView imageView = imageList.get(0);

                    imageList.set(0, imageList.get(1));
                    imageList.set(1, imageList.get(2));
                    imageList.set(2, imageView);
                    showImage(mAdapter.getImageUrl(current), imageList.get(1));
                    showImage(mAdapter.getImageUrl(current - 1), imageList.get(0));

                    if (current + 1 < mAdapter.getItemCount()) {
                        showImage(mAdapter.getImageUrl(current + 1), imageList.get(IMAGE_NUM - 1));
                    }
                }

                // Backward: rotate right. current + 1 always exists here, because current is below
                // the old position, but current - 1 does not exist when current is 0.
                if (current - position < 0) {
                    ImageView imageView = imageList.get(IMAGE_NUM - 1);

                    imageList.set(IMAGE_NUM - 1, imageList.get(IMAGE_NUM - 2));
                    imageList.set(IMAGE_NUM - 2, imageList.get(IMAGE_NUM - 3));
                    imageList.set(IMAGE_NUM - 3, imageView);
                    showImage(mAdapter.getImageUrl(current), imageList.get(1));
                    showImage(mAdapter.getImageUrl(current + 1), imageList.get(IMAGE_NUM - 1));

                    if (current - 1 >= 0) {
                        showImage(mAdapter.getImageUrl(current - 1), imageList.get(IMAGE_NUM - 3));
                    }

                }

                // Resting state: only the current image is visible.
                position = current;
                // 复位x轴滑动距离
                mConsumeX = 0;
                imageList.get(0).setAlpha(0);
                imageList.get(1).setAlpha(1);
                imageList.get(2).setAlpha(0);
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int totalItemCount = mLayoutManager.getItemCount();
            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            // dx, x轴方向上的滑动距离
            mConsumeX += dx;
            // Example: width 1080 and mConsumeX 270 give an offset of 0.25, so the current image
            // is at alpha 0.75 and the next one at 0.25.
            if (mConsumeX > 0) {
                float offset = mConsumeX / width;
                imageList.get(0).setAlpha(0);
                imageList.get(1).setAlpha(1 - offset);
                imageList.get(2).setAlpha(offset);
            }
            if (mConsumeX < 0) {
                float offset = Math.abs(mConsumeX / width);
                imageList.get(2).setAlpha(0);
                imageList.get(1).setAlpha(1 - offset);
                imageList.get(0).setAlpha(offset);
            }

            // The equality test fires only on the exact threshold position, and isLoading stops
            // repeat calls while the scroll keeps reporting that position.
            if (!isLoading && lastVisibleItemPosition + LOAD_POS == totalItemCount && onLoadMoreListener != null) {
                isLoading = true;

                onLoadMoreListener.onLoad(mPage);

                // The page count advances as soon as a page is requested, whether or not the load
                // succeeds.
                mPage++;
            }
        }
    }

    private void showImage(String url, ImageView imageView) {
        ImageLoaderManager.getInstance().displayImage(url, imageView);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoad(int page);
    }
}
