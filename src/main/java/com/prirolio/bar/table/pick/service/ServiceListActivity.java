/*
 * Shows a station's partners in a horizontal pager where the centred card is full size and its
 * neighbours shrink to 90%. Route extras fill the @Autowired fields, and initEvent wires the pager
 * and sends the first request. A pull from the right edge fetches further pages and appends them
 * through the adapter. The shared scale value links the scroll listener to the layout listener,
 * and a successful payment event closes the screen.
 */
package com.prirolio.bar.table.pick.service;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.PayResultEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiao.free.horizontalrefreshlayout.HorizontalRefreshLayout;
import xiao.free.horizontalrefreshlayout.RefreshCallBack;
import xiao.free.horizontalrefreshlayout.refreshhead.LoadingRefreshHeader;

@Route(path = "/bar/ServiceList")
public class ServiceListActivity extends BaseActivity implements RefreshCallBack, View.OnLayoutChangeListener {

    private HorizontalRefreshLayout refreshLayout;
    private RecyclerViewPager list;
    /**
     * Number of the last page asked for. The first request sends no page value, so the first pull
     * asks for page 2.
     */
    private int page = 1;

    /**
     * These fields are package-private so the injector can assign them and ServiceListAdapter can
     * read them when building an order.
     */
    @Autowired
    String barID;
    @Autowired
    String tableId;
    @Autowired
    String tableNo;
    @Autowired
    String barName;
    @Autowired
    String openTime;
    @Autowired
    String closeTime;

    private ServiceListAdapter adapter;
    /**
     * Size factor for off-centre pages. onScrolled uses it as the floor on the right side, and
     * onLayoutChange applies it to the neighbours.
     */
    private float scale = 0.9f;

    @Override
    public int setLayout() {
        return R.layout.bar_activity_service_list;
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with the unregister in onDestroy, so pay results reach onPayResultEvent while the
        // screen exists.
        EventBus.getDefault().register(this);

        refreshLayout = (HorizontalRefreshLayout) obtainView(R.id.refreshLayout);
        list = (RecyclerViewPager) obtainView(R.id.list);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        refreshLayout.setRefreshCallback(this);
        // refresh header on the right side
        refreshLayout.setRefreshHeader(new LoadingRefreshHeader(this), 1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        list.addOnLayoutChangeListener(this);
        list.setHasFixedSize(true);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int childCount = list.getChildCount();
                if (childCount == 0) {
                    return;
                }
                // The first child's width is taken as the width of every page, and the centred
                // page leaves a gap of padding on each side. For example, a 1000 px list with 800
                // px pages gives padding 100.
                int width = list.getChildAt(0).getWidth();
                int padding = (list.getWidth() - width) / 2;

                // scale each page down according to its distance from the centre
                for (int j = 0; j < childCount; j++) {
                    View v = recyclerView.getChildAt(j);
                    float rate = 0;

                    // A page left of the centre slot shrinks by 0.1 times the fraction of a page
                    // width its left edge has passed padding, capped at 1. With padding 100 and
                    // width 800, a left of -300 gives rate 0.5 and scale 0.95, and any left below
                    // -700 gives 0.9.
                    if (v.getLeft() <= padding) {
                        if (v.getLeft() >= padding - v.getWidth()) {
                            rate = (padding - v.getLeft()) * 1f / v.getWidth();
                        } else {
                            rate = 1;
                        }
                        v.setScaleY(1 - rate * 0.1f);
                        v.setScaleX(1 - rate * 0.1f);
                    } else {
                        // A page right of the centre slot grows from scale as its left edge nears
                        // width minus padding. With the same sizes, a left of 900 gives 0.9 and a
                        // left of 500 gives rate 0.5 and scale 0.95. Rate stays below 1 here
                        // because left exceeds padding.
                        if (v.getLeft() <= recyclerView.getWidth() - padding) {
                            rate = (recyclerView.getWidth() - padding - v.getLeft()) * 1f / v.getWidth();
                        }
                        v.setScaleY(scale + rate * 0.1f);
                        v.setScaleX(scale + rate * 0.1f);
                    }
                }

            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

        initData();
    }

    /**
     * Loads the first partner list for barID and installs a new adapter. This request carries no
     * page value and does not close the refresh indicator.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("station_id", barID);
        ApiHelper.doGetWithParams("v1/role/partners", params, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement jsonElement) {
                List<ServiceListBean> beanList = new Gson().fromJson(jsonElement, new TypeToken<List<ServiceListBean>>() {
                }.getType());
                adapter = new ServiceListAdapter(beanList);
                list.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onLeftRefreshing() {

    }

    @Override
    public void onRightRefreshing() {
        // A pull made before the first load has produced an adapter has nothing to append to, so
        // it only closes the indicator.
        if (adapter == null) {
            refreshLayout.onRefreshComplete();
            return;
        }
        // The counter is raised before the call so the request carries the next page, going from 1
        // to 2 on the first pull.
        page++;
        Map<String, String> params = new HashMap<>();
        params.put("station_id", barID);
        params.put("page", page + "");
        ApiHelper.doGetWithParams("v1/role/partners", params, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement jsonElement) {
                List<ServiceListBean> beanList = new Gson().fromJson(jsonElement, new TypeToken<List<ServiceListBean>>() {
                }.getType());
                adapter.loadMore(beanList);
                refreshLayout.onRefreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rolling the counter back on failure makes the next pull ask for the same page
                // again instead of skipping it.
                page--;
                refreshLayout.onRefreshComplete();
            }
        });
    }

    /**
     * This runs on the main thread so finish can be called directly, and a failed payment leaves
     * the list open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        if (event.isSuccess()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "选择驻场小蜜蜂";
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Sets the resting sizes without any scroll. With two children, the one that is not at the
        // current position shrinks to scale. With three or more, children 0 and 2 shrink and child
        // 1 stays full size as the centred page. A single child keeps full size because
        // getChildAt(1) returns null.
        if (list.getChildCount() < 3) {
            if (list.getChildAt(1) != null) {
                if (list.getCurrentPosition() == 0) {
                    View v1 = list.getChildAt(1);
                    v1.setScaleY(scale);
                    v1.setScaleX(scale);
                } else {
                    View v1 = list.getChildAt(0);
                    v1.setScaleY(scale);
                    v1.setScaleX(scale);
                }
            }
        } else {
            if (list.getChildAt(0) != null) {
                View v0 = list.getChildAt(0);
                v0.setScaleY(scale);
                v0.setScaleX(scale);
            }
            if (list.getChildAt(2) != null) {
                View v2 = list.getChildAt(2);
                v2.setScaleY(scale);
                v2.setScaleX(scale);
            }
        }

    }
}
