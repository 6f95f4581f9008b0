/*
 * Loads one ranking, chosen by the type in its arguments, and splits it into a podium section and
 * a list section for a RecyclerViewHelper. The first three users go to one RankTopAdapter. Any
 * users after them go to a RankListAdapter, and both are passed together to setAdapters. An empty
 * or null result clears the list with setAdapter(null). Only pull-to-refresh is wired, and the
 * whole ranking comes from a single request.
 */
package com.prirolio.social.rank;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.base.BasicFragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜的fragment
 */

public class RankListFragment extends BasicFragment implements RecyclerViewHelper.OnRefreshListener {

    private String type;
    private RecyclerViewHelper helper;

    /**
     * Stores the type in the arguments Bundle, which Android keeps when it recreates the fragment,
     * rather than in a field that would be lost.
     */
    public static RankListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.common_list;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // The type is read once here, and every later onRefresh sends this same value.
        if (bundle != null) type = bundle.getString("type");
        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(getActivity(), list, refreshLayout);
    }

    @Override
    public void initEvent() {
        helper.setOnRefreshListener(this);
        // Load-more is switched off and no load-more listener is registered.
        helper.setLoadMore(false);
        // Runs after the refresh listener is set and after initView has created helper, so the
        // first load uses the same callback as a swipe.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        ApiHelper.doGetWithParams("v1/home/rank-user", param, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                List<RankUserBean> beanList = new Gson().fromJson(json, new TypeToken<List<RankUserBean>>() {
                }.getType());
                // An empty or missing ranking hands null to the helper instead of building
                // sections.
                if (beanList == null || beanList.size() == 0) helper.setAdapter(null);
                else {
                    List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
                    // Math.min keeps short lists in range. With 2 users this is subList(0, 2) and
                    // no list section follows. With 10 users the podium gets indices 0 to 2 and
                    // the list gets 3 to 9, which it shows as ranks 4 to 10.
                    List<RankUserBean> topList = beanList.subList(0, Math.min(3, beanList.size()));
                    adapterList.add(new RankTopAdapter(topList));
                    // An empty last section would make the helper show the empty state instead.
                    if (beanList.size() > 3) {
                        // subList returns views backed by beanList, so neither adapter copies the
                        // users.
                        List<RankUserBean> list = beanList.subList(3, beanList.size());
                        adapterList.add(new RankListAdapter(list));
                    }
                    helper.setAdapters(adapterList);
                }
            }
        });
    }
}
