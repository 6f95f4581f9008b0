/*
 * Shows nearby users in a three-column pull-to-refresh grid and pages through the nearme endpoint.
 * A pull-down, or a tap on the empty view, resets to page 1 and bumps loadGeneration; a pull-up
 * asks for the next page. Both paths request location permission first, then read the cached
 * location and send city, coordinates and page. Responses fill beanList, which the adapter shares
 * by reference. The first LocationEvent received starts the initial refresh, and loadingMore
 * decides which indicator finishLoading closes.
 */
package com.prirolio.home.recommend.near;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prirolio.baseres.base.BaseFragment;
import com.prirolio.baseres.event.LocationEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.location.LocationMsg;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;
import com.prirolio.home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearUserFragment extends BaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private View noDataLayout;
    private TextView noDataTV;

    private NearUserAdapter adapter;
    /**
     * Next page to request. A refresh resets it to 1, and each accepted response advances it: a
     * refresh sends 1, the next load-more sends 2, then 3.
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
     * Shared by reference with the adapter, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<NearUserBean> beanList = new ArrayList<>();
    /**
     * Guards onLocationEvent, so only the first location update starts a refresh.
     */
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so location events reach the
        // fragment for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setLayout() {
        return R.layout.home_common_list_collapse;
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.video_chat_nearby);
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
                // Tapping the empty view runs the same path as a pull-down, through onRefresh.
                refreshLayout.startRefresh();
            }
        });

        //初始化headerView
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.drawable.ic_arrow_downward);
        headerView.setTextColor(0xaaffffff);
        refreshLayout.setHeaderView(headerView);

        adapter = new NearUserAdapter(beanList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                loadingMore = false;
                // Example: a refresh that captured generation 1 is still pending when the user
                // pulls again. The counter becomes 2, and the older response is dropped.
                loadGeneration++;
                // Turns paging back on, since an empty later page may have switched it off.
                refreshLayout.setEnableLoadmore(true);
                refresh();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Leaves page and loadGeneration alone, so the request asks for the page after the
                // last accepted one.
                loadingMore = true;
                refresh();
            }
        });
    }

    private void refresh() {
        // Loading goes ahead only once location permission is granted; a refusal just closes the
        // active indicator.
        PermissionUtils.requestLocationPermission(getActivity(), new CustomPermissionListener(getActivity()) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadData();
            }

            @Override
            public void onFail() {
                super.onFail();
                finishLoading();
            }
        });
    }

    private void loadData() {
        LocationMsg msg = LocationManager.getInstance().getMsg();
        // Without a known location no request is sent, and the indicator is closed so it does not
        // keep spinning.
        if (msg == null) {
            finishLoading();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("city_name", msg.getCity());
        params.put("lng", msg.getLongitude() + "");
        params.put("lat", msg.getLatitude() + "");
        params.put("page", String.valueOf(page));
        // Captured for each request and compared when the callback runs, so responses from before
        // a newer refresh are ignored.
        final int generation = loadGeneration;

        ApiHelper.doGetWithParams("v1/users/nearme", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                if (generation != loadGeneration) {
                    return;
                }
                List<NearUserBean> tempList = new Gson().fromJson(json, new TypeToken<List<NearUserBean>>() {
                }.getType());
                // Page 1 replaces the list and shows or hides the empty view. Later pages append,
                // and an empty later page switches load-more off until the next refresh.
                if (page == 1) {
                    finishLoading();
                    beanList.clear();
                    if (tempList == null || tempList.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        beanList.addAll(tempList);
                    }
                } else {
                    if (tempList == null || tempList.size() == 0) {
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        beanList.addAll(tempList);
                    }
                    refreshLayout.finishLoadmore();
                }
                adapter.notifyDataSetChanged();
                // Advances only for a response that passed the generation check.
                page++;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A stale error must not close the indicator that belongs to a newer load.
                if (generation != loadGeneration) {
                    return;
                }
                finishLoading();
            }
        });
    }

    private void finishLoading() {
        // Closes whichever indicator matches the operation in progress, as tracked by loadingMore.
        if (!loadingMore) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        LogUtils.i("greyson", "NearUserFragment -- onLocationEvent() isFirst=" + isFirst);
        if (isFirst) {
            // startRefresh leads into onRefresh, so the first location fix loads page 1.
            refreshLayout.startRefresh();
            isFirst = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
