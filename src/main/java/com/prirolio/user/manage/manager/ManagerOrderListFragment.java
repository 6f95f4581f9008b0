/*
 * Shows one page of orders filtered by a status string from the fragment arguments, inside a
 * RecyclerViewHelper that drives pull-to-refresh and load-more. newInstance stores the status;
 * initView reads it and builds the helper. initEvent then registers this fragment as both
 * listeners and starts a first refresh. A refresh fetches the list for the status and hands the
 * helper a new adapter, while load-more fetches the given page and adds another adapter.
 */
package com.prirolio.user.manage.manager;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.selvenor.base.BaseV4Fragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管家管理
 */
public class ManagerOrderListFragment extends BaseV4Fragment implements RecyclerViewHelper.OnRefreshListener,
        RecyclerViewHelper.OnLoadMoreListener {

    private RecyclerViewHelper helper;
    /**
     * Set once from the arguments in initView and sent with every request.
     */
    private String status;

    public static ManagerOrderListFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        // The "status" key must match the one read back in initView.
        bundle.putString("status", status);
        ManagerOrderListFragment fragment = new ManagerOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            status = bundle.getString("status");
        }

        RecyclerView list = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(getContext(), list, refreshLayout);
    }

    @Override
    public void initEvent() {
        // These listeners and the first onRefresh all use the helper, which initView creates.
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        onRefresh();
    }

    @Override
    public int setLayout() {
        return R.layout.common_list;
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        // A refresh sends only the status, with no page parameter, unlike onLoadMore.
        params.put("status", status);
        ApiHelper.doGetWithParams("v1/leasee-serve/users", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                // The anonymous TypeToken keeps the generic List type at runtime, so Gson can map
                // the JSON array straight to beans. Each refresh wraps its own list in a new
                // adapter passed to setAdapter.
                List<ManageOrderListBean> list = new Gson().fromJson(json, new TypeToken<List<ManageOrderListBean>>(){}.getType());
                helper.setAdapter(new ManageOrderListAdapter(list));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        // The page number from the helper is sent as decimal text; for example, 2 becomes "2".
        params.put("page", page + "");
        ApiHelper.doGetWithParams("v1/leasee-serve/users", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<ManageOrderListBean> list = new Gson().fromJson(json, new TypeToken<List<ManageOrderListBean>>(){}.getType());
                // Each page gets its own adapter over its own list, passed to addAdapter rather
                // than merged into an existing list.
                helper.addAdapter(new ManageOrderListAdapter(list));
            }
        });
    }

}
