/*
 * Shows a paged, pull-to-refresh list of advisers for one station. initView builds the
 * RecyclerViewHelper, and initEvent then connects it to this activity's refresh and load-more
 * callbacks and starts the first refresh. Both callbacks set the shared page field, ask for
 * location permission, and call loadData once permission is granted. loadData fetches that page
 * and either replaces the list or appends to it. loadData reads station_id, so that field must be
 * injected from the intent before it runs.
 */
package com.prirolio.bar.detail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.adapter.BarMemberAdapter;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 驻店营销列表
 */
@Route(path = "/bar/AdvertiseList")
public class AdvertiseListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {
    /**
     * Holds the list and refresh layout; it is created in initView, so initEvent must run after
     * initView.
     */
    private RecyclerViewHelper helper;

    @Override
    public void initView() {
        TopBar topBar = obtainView(R.id.topBar);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        RecyclerView list = obtainView(R.id.list);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        topBar.setTitle("驻店营销");
    }

    @Override
    public void initEvent() {
        helper.setLoadMore(true);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Loads the first page right away instead of waiting for a pull gesture.
        onRefresh();
    }

    /**
     * Zero-based index of the latest requested page; the server is sent page + 1.
     */
    private int page = 0;

    @Override
    public void onRefresh() {
        page = 0;
        PermissionUtils.requestLocationPermission(this, new CustomPermissionListener(this, helper) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // 请求接口加载数据
                loadData();
            }
        });
    }

    @Override
    public void onLoadMore(int pageNumber) {
        // The helper's page number is shifted down by one here and back up in loadData, so
        // pageNumber 3 sets page to 2 and requests page "3".
        page = pageNumber - 1;
        PermissionUtils.requestLocationPermission(this, new CustomPermissionListener(this, helper) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // 请求接口加载数据
                loadData();
            }
        });
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();

        params.put("station_id", station_id);
        // Records which page this request is for, so the response can be compared with page when
        // it arrives.
        final int requestPage = page;
        params.put("page", String.valueOf(requestPage + 1));
        ApiHelper.doGetWithParams("v1/role/advisers", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                Gson gson = new Gson();
                List<BarDetailBean.AdviserListBean> beanList = gson.fromJson(json, new TypeToken<List<BarDetailBean.AdviserListBean>>() {
                }.getType());
                // Drops a stale response: if a refresh or another load-more changed page while
                // this request was in flight, its items no longer belong on screen.
                if (requestPage != page) {
                    return;
                }
                // Page 0 replaces the whole list; any later page appends a new adapter holding
                // only its own items.
                if (requestPage == 0) {
                    helper.setAdapter(new BarMemberAdapter(beanList));
                } else {
                    helper.addAdapter(new BarMemberAdapter(beanList));
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int setLayout() {
        return R.layout.bar_activity_apply_list;
    }

    @Override
    public String getPageName() {
        return "驻店营销列表";
    }

    @Autowired
    String station_id;
}
