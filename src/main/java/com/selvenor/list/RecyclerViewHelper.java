/*
 * Wires a RecyclerView to vlayout and drives pull-to-refresh and paging. Callers pass setAdapter
 * or setAdapters for the first page and addAdapter for each later page. The helper keeps these in
 * adapterList, appends a loading, load-complete, error or no-data row as the state requires, and
 * pushes the list into one DelegateAdapter. Scrolling to the last row raises page and asks the
 * listener and presenter for more, while a refresh resets page to 1. Four flags shared by all
 * methods gate when another page may be requested.
 */
package com.selvenor.list;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewHelper extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView list;

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private SwipeRefreshLayout refreshLayout;

    private List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
    private NoDataAdapter noDataAdapter;//空数据显示
    private OnRefreshListener onRefreshListener; //刷新事件
    private OnLoadMoreListener onLoadMoreListener; //加载更多事件
    private BaseListPresenter presenter;

    /**
     * A first page with at least this many items counts as full, and that is what enables paging
     * in initData.
     */
    private int loadCount = 10; //每页加载的数量
    /**
     * Starts at 1 and is reset to 1 by onRefresh. It is raised by one before each load-more
     * request, so the first request asks for page 2.
     */
    private int page = 1;
    private boolean isLoading;//是否正在加载
    private boolean isLoadComplete = false;//加载是否完成
    private boolean isLoadMore = false;//是否需要加载更多
    private boolean isEnoughCount = false;//数据是否满一页

    public RecyclerViewHelper(Context context, RecyclerView list, BaseListPresenter presenter, SwipeRefreshLayout refreshLayout) {

        this.list = list;
        this.presenter = presenter;
        this.refreshLayout = refreshLayout;
        init(context);
    }

    public RecyclerViewHelper(Context context, RecyclerView list) {

        this(context, list, null, null);
    }

    public RecyclerViewHelper(Context context, RecyclerView list, BaseListPresenter presenter) {

        this(context, list, presenter, null);
    }

    public RecyclerViewHelper(Context context, RecyclerView list, SwipeRefreshLayout refreshLayout) {

        this(context, list, null, refreshLayout);
    }

    private void init(Context context) {
        layoutManager = new VirtualLayoutManager(context);

        list.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        list.setRecycledViewPool(viewPool);
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        list.addOnScrollListener(this);
        viewPool.setMaxRecycledViews(0, 20);

        delegateAdapter = new DelegateAdapter(layoutManager) {
            @Override
            public void setAdapters(List<Adapter> adapters) {
                super.setAdapters(adapters);
                // vlayout only swaps its layout helpers here: rows already bound must be bound again.
                notifyDataSetChanged();
            }
        };

        noDataAdapter = new NoDataAdapter();
        list.setAdapter(delegateAdapter);
        if (refreshLayout != null) {

            refreshLayout.setColorSchemeColors(Color.parseColor("#FCB903"));
            refreshLayout.setOnRefreshListener(this);
        }

    }

    public void setAdapter(DelegateAdapter.Adapter adapter) {

        if (refreshLayout != null) {
            // setRefreshing is posted to the layout's queue, so it runs after this call returns
            // rather than at once; every spinner change here uses the same pattern.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });

        }
        adapterList.clear();
        adapterList.add(adapter);
        initData(adapter);
    }

    public void setAdapters(@NonNull List<DelegateAdapter.Adapter> adapterList) {

        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
        // An empty list returns here and leaves the adapters on screen, and their list, unchanged.
        if (adapterList.size() == 0) {
            return;
        }
        // adapterList here is the parameter, so the caller's list is kept, not copied, and rows
        // this helper later adds or removes change that list too. Only its last adapter decides
        // the no-data and loading rows.
        this.adapterList = adapterList;
        DelegateAdapter.Adapter adapter = adapterList.get(this.adapterList.size() - 1);
        initData(adapter);
    }

    /**
     * Builds the first page's rows. With loadCount 10, a last adapter of 12 items counts as full,
     * so with load-more on and not complete a loading row follows it. With 7 items no loading row
     * is added, and onScrolled never requests page 2. With 0 items, or a null adapter, every
     * adapter is cleared and only the no-data row is left.
     */
    private void initData(DelegateAdapter.Adapter adapter) {

        isEnoughCount = false;
        isLoading = false;

        if (adapter == null) {
            adapterList.clear();
            adapterList.add(noDataAdapter);
            delegateAdapter.setAdapters(adapterList);
        } else {
            if (adapter.getItemCount() == 0) {
                adapterList.clear();
                adapterList.add(noDataAdapter);
            }

            if (adapter.getItemCount() >= loadCount) {
                isEnoughCount = true;
            }

            if (isLoadMore && isEnoughCount && !isLoadComplete) {
                adapterList.add(new LoadingAdapter());
            }
            delegateAdapter.setAdapters(adapterList);
        }
    }

    public void addAdapter(DelegateAdapter.Adapter adapter) {

        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }

        isLoading = false;
        // Needs at least one adapter already present: on an empty list, get(size - 1) throws
        // IndexOutOfBoundsException. A trailing loading row is dropped so the new page goes in its
        // place.
        if (adapterList.get(adapterList.size() - 1) instanceof LoadingAdapter) {
            adapterList.remove(adapterList.size() - 1);
        }
        // An empty or null page marks the end. The load-complete row is appended, and onScrolled
        // stops requesting pages until onRefresh clears isLoadComplete.
        if (adapter == null || adapter.getItemCount() == 0) {
            isLoadComplete = true;
            adapterList.add(new LoadCompleteAdapter());
            delegateAdapter.setAdapters(adapterList);
        } else {

            adapterList.add(adapter);
            if (isLoadMore) {
                adapterList.add(new LoadingAdapter());
            }
            delegateAdapter.setAdapters(adapterList);
        }

    }

    private void addLoadMoreAdapter() {

        isLoadComplete = false;
        isLoading = false;
        isLoadMore = true;
        // Forcing isEnoughCount to true lets onScrolled request more even when the first page was
        // short.
        isEnoughCount = true;

        if (adapterList.get(adapterList.size() - 1) instanceof LoadingAdapter) {
            return;
        }
        if (adapterList.get(adapterList.size() - 1) instanceof LoadCompleteAdapter) {
            adapterList.remove(adapterList.size() - 1);
        }
        adapterList.add(new LoadingAdapter());
        delegateAdapter.setAdapters(adapterList);
    }

    private void removeLoadMoreAdapter() {

        if (adapterList.get(adapterList.size() - 1) instanceof LoadingAdapter) {
            adapterList.remove(adapterList.size() - 1);
            delegateAdapter.setAdapters(adapterList);
        }
    }

    public VirtualLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public List<DelegateAdapter.Adapter> getAdapterList() {
        return adapterList;
    }


    public void setPresenter(BaseListPresenter presenter) {

        this.presenter = presenter;
    }

    public void setPage(int page) {

        this.page = page;
    }

    public int getPage() {
        return this.page;
    }

    public void setEnoughCount(boolean isEnoughCount) {
        this.isEnoughCount = isEnoughCount;
    }

    public void setLoadCount(int num) {

        this.loadCount = num;
    }

    /**
     * 是否需要加载更多
     *
     * @param isLoadMore
     */
    public void setLoadMore(boolean isLoadMore) {

        this.isLoadMore = isLoadMore;
        // The flag is stored even when the row change is skipped, so it still counts at the next
        // initData or addAdapter.
        if (isLoadComplete || isLoading || adapterList.size() <= 0) {
            return;
        }

        if (this.isLoadMore) {
            addLoadMoreAdapter();
        } else {
            removeLoadMoreAdapter();
        }
    }

    public void setNullDataStr(String str) {

        // Only a later initData shows the new adapter; one already in adapterList stays as it is.
        noDataAdapter = new NoDataAdapter(str);
    }

    public void setNullDataButton(String str, int resId, String btnText, NoDataAdapter.OnNoDataBtnClick onNoDataBtnClick) {

        noDataAdapter = new NoDataAdapter(str, resId, btnText, onNoDataBtnClick);
    }

    /**
     * 停止刷新、加载更多
     */
    public void stop() {

        stopRefresh();
        stopLoading();
    }

    public void stopRefresh() {

        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }


    public void stopLoading() {

        // Only a pending load-more is ended, and it ends as if the page were empty: isLoadComplete
        // is set and the load-complete row is shown.
        if (isLoading) {
            addAdapter(null);
        }
    }

    /**
     * 手动刷新
     */
    public void showRefresh() {

        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * 显示错误画面
     */
    public void showError() {

        stopRefresh();
        stopLoading();
        // The error row is added only when no adapter is present yet, so data already shown is
        // kept.
        if (adapterList.size() == 0) {
            adapterList.add(new ErrorDataAdapter());
            delegateAdapter.setAdapters(adapterList);
        }
    }

    /**
     * 设置刷新监听
     *
     * @param onRefreshListener
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {

        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 设置加载更多监听：如果调用此方法，则自动认为需要加载更多
     *
     * @param onLoadMoreListener
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {

        // Enables paging but adds no loading row; that row appears at the next initData or
        // addAdapter.
        this.isLoadMore = true;
        this.onLoadMoreListener = onLoadMoreListener;

    }

    public interface OnRefreshListener {

        void onRefresh();
    }

    public interface OnLoadMoreListener {

        void onLoadMore(int page);
    }

    @Override
    public void onRefresh() {

        // isLoadMore is kept, so a refreshed first page gets its loading row again if it is full.
        isLoading = false;
        isLoadComplete = false;
        page = 1;
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });

        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
        if (presenter != null) {
            presenter.loadData();
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The count includes any loading row, so the trigger fires when that last row comes into
        // view. For example, 10 items plus a loading row give 11 rows. When the last visible
        // position is 10, 10 + 1 == 11, so page goes from 1 to 2 and onLoadMore(2) is called.
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // 滑到最后一项时加载下一页
        if (isEnoughCount && isLoadMore && !isLoadComplete && !isLoading && lastVisibleItemPosition + 1 == totalItemCount) {
            // Set before the callbacks so further scroll events don't repeat the request;
            // addAdapter, setAdapter or setAdapters clears it.
            isLoading = true;
            page++;
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore(page);
            }
            if (presenter != null) {
                presenter.loadMore(page);
            }
        }
    }
}
