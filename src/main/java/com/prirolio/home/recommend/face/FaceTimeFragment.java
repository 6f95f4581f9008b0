/*
 * Pages through the online list endpoint and shows the results in a two-column grid under a
 * pull-to-refresh layout. A refresh resets the page number to 1 and raises loadGeneration. A
 * load-more requests the current page. Each request captures the generation, and a response or
 * error from an older generation is dropped. An accepted first page replaces beanList and toggles
 * the empty view. Later pages append, or turn off load-more when they come back empty. The first
 * load starts from startRefresh at the end of initEvent, and a click on the empty view starts a
 * new one.
 */
package com.prirolio.home.recommend.face;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prirolio.baseres.base.BaseFragment;
import com.prirolio.home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceTimeFragment extends BaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private View noDataLayout;
    private TextView noDataTV;

    private FaceTimeAdapter adapter;

    /**
     * This is the next page number to request. It is set to 1 on refresh and increased after every
     * accepted response, including an empty one.
     */
    private int page = 1;
    /**
     * Whether the pending operation is a load-more rather than a refresh.
     */
    private boolean loadingMore = false;
    /**
     * Increased on every refresh so that list responses from an earlier load are ignored.
     */
    private int loadGeneration = 0;
    private List<FaceTimeBean> beanList = new ArrayList<>();

    @Override
    public void initView() {
        refreshLayout = (TwinklingRefreshLayout) obtainView(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) obtainView(R.id.recyclerView);
        noDataLayout = obtainView(R.id.noDataLayout);
        noDataTV = (TextView) obtainView(R.id.noDataTV);
        // The empty layout also works as a retry button, as set up in initEvent.
        noDataTV.setText("点击重新获取");
    }

    @Override
    public int setLayout() {
        return R.layout.home_common_list_collapse;
    }

    @Override
    public void initEvent() {
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying through startRefresh goes through onRefresh, so it resets paging in the
                // same way as a pull.
                refreshLayout.startRefresh();
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.drawable.ic_arrow_downward);
        // The header text is white with partial alpha (ARGB).
        headerView.setTextColor(0xAAFFFFFF);
        refreshLayout.setHeaderView(headerView);
        adapter = new FaceTimeAdapter(beanList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                loadingMore = false;
                loadGeneration++;
                // Load-more is turned back on because an empty later page may have turned it off.
                refreshLayout.setEnableLoadmore(true);
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more leaves loadGeneration unchanged and requests the page number that page
                // already holds.
                loadingMore = true;
                refresh();
            }
        });
        refreshLayout.startRefresh();
    }

    public void refresh() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Suppose refresh A (generation 1) is still pending and the user refreshes again
        // (generation 2). When A's response arrives it returns early, so it neither clears the
        // list nor advances page.
        final int generation = loadGeneration;

        ApiHelper.doGetWithParams("v1/caller/online-list", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                if (generation != loadGeneration) {
                    return;
                }
                List<FaceTimeBean> tempList = new Gson().fromJson(json, new TypeToken<List<FaceTimeBean>>() {
                }.getType());
                // On the first refresh page is 1, so the list is replaced and page becomes 2; the
                // next load-more asks for page 2 and appends. If page is still 1 because an
                // earlier request failed, a load-more also takes this branch, closes the load-more
                // indicator and replaces the list.
                if (page == 1) {
                    if (loadingMore) {
                        refreshLayout.finishLoadmore();
                    } else {
                        refreshLayout.finishRefreshing();
                    }
                    beanList.clear();
                    // A null or empty first page shows the retry layout and leaves the grid empty.
                    if (tempList == null || tempList.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        beanList.addAll(tempList);
                    }
                } else {
                    refreshLayout.finishLoadmore();
                    if (tempList == null || tempList.size() == 0) {
                        // An empty later page turns off load-more until the next refresh turns it
                        // back on.
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        beanList.addAll(tempList);
                    }
                }
                adapter.notifyDataSetChanged();
                // page advances even when an empty page is returned.
                page++;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Stale errors are dropped so they do not close the indicator of a newer request.
                if (generation != loadGeneration) {
                    return;
                }
                // Closes whichever indicator this request started.
                if (!loadingMore) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.video_chat_hot);
    }
}
