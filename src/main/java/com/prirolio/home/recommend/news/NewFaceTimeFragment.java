/*
 * Shows the newest callers in a two-column pull-to-refresh grid and pages through the new-list
 * endpoint. initEvent wires the views and the listener, then loads page 1 directly. A pull-down,
 * or a tap on the empty view, resets page to 1 and bumps loadGeneration; a pull-up requests the
 * next page. Responses fill beanList, which the adapter shares by reference, and loadingMore
 * selects which indicator is closed.
 */
package com.prirolio.home.recommend.news;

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
import com.prirolio.home.recommend.face.FaceTimeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFaceTimeFragment extends BaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private View noDataLayout;
    private TextView noDataTV;

    private NewFaceTimeAdapter adapter;
    /**
     * Page sent with the next request. It advances after each accepted response: 1 on the first
     * load, then 2 on the next load-more.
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
    /**
     * Shared by reference with the adapter, so it is only cleared and appended in place.
     */
    private List<FaceTimeBean> beanList = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.home_common_list_collapse;
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.video_chat_newest);
    }

    @Override
    public void initView() {
        refreshLayout = (TwinklingRefreshLayout) obtainView(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) obtainView(R.id.recyclerView);
        noDataLayout = obtainView(R.id.noDataLayout);
        noDataTV = (TextView) obtainView(R.id.noDataTV);
        noDataTV.setText("点击重新获取");
    }

    @Override
    public void initEvent() {
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view goes through onRefresh, the same as a pull-down.
                refreshLayout.startRefresh();
            }
        });

        //初始化headerView
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.drawable.ic_arrow_downward);
        headerView.setTextColor(0xaaffffff);
        refreshLayout.setHeaderView(headerView);

        adapter = new NewFaceTimeAdapter(beanList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                loadingMore = false;
                // Example: a request captured generation 0, then the user pulls and the counter
                // becomes 1. That old response no longer matches and is dropped.
                loadGeneration++;
                // Turns paging back on after an empty later page switched it off.
                refreshLayout.setEnableLoadmore(true);
                refresh();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Leaves page and the generation alone, so the page after the last accepted one is
                // requested.
                loadingMore = true;
                refresh();
            }
        });
        // Initial load at page 1 with generation 0, started without a user gesture.
        refresh();
    }

    public void refresh() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Captured so the callbacks can tell whether a newer refresh has begun since this request
        // was sent.
        final int generation = loadGeneration;

        ApiHelper.doGetWithParams("v1/caller/new-list", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                if (generation != loadGeneration) {
                    return;
                }
                List<FaceTimeBean> tempList = new Gson().fromJson(json, new TypeToken<List<FaceTimeBean>>() {
                }.getType());
                if (page == 1) {
                    // At page 1 the indicator to close depends on what started the request, as
                    // tracked by loadingMore.
                    if (loadingMore) {
                        refreshLayout.finishLoadmore();
                    } else {
                        refreshLayout.finishRefreshing();
                    }
                    beanList.clear();
                    if (tempList == null || tempList.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        beanList.addAll(tempList);
                    }
                } else {
                    // An empty later page means there is no more data, so load-more stays off
                    // until the next refresh.
                    if (tempList == null || tempList.size() == 0) {
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        beanList.addAll(tempList);
                    }
                    refreshLayout.finishLoadmore();
                }
                adapter.notifyDataSetChanged();
                // Advances only when the response matched the current generation.
                page++;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Stale errors are dropped, so they cannot close the indicator of a newer load.
                if (generation != loadGeneration) {
                    return;
                }
                if (!loadingMore) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }
}
