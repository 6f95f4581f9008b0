/*
 * Loads the user's follow list page by page into a RecyclerViewHelper that owns the swipe refresh
 * and load-more. onRefresh fetches the list without a page parameter and installs a single adapter
 * over it. onLoadMore fetches page n and appends a separate adapter holding only that page. The
 * list field accumulates every loaded page for getData.
 */
package com.prirolio.user.vip;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvenor.base.BasicFragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.user.R;
import com.prirolio.user.follow.list.FollowBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 赠送会员我的关注列表
 */

public class PresentedVipListFragment extends BasicFragment implements View.OnClickListener, RecyclerViewHelper.OnRefreshListener,
        RecyclerViewHelper.OnLoadMoreListener {

    private RecyclerViewHelper helper;
    private PresentedVipListAdapter adapter;

    /**
     * Holds every page loaded since the last refresh, and it is null until the first response
     * arrives.
     */
    private List<FollowBean> list;

    @Override
    public int setLayout() {
        return R.layout.common_list;
    }

    @Override
    public void initView() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        // This local RecyclerView shadows the list field, but only inside initView.
        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        list.setBackgroundColor(Color.WHITE);
        helper = new RecyclerViewHelper(getActivity(), list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        helper.setNullDataStr("暂无数据");

        // Triggers the first load as soon as the views exist.
        onRefresh();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        ApiHelper.doGet("v1/focus/list/focus",new ApiResultSubscriber(){
            @Override
            public void onResponse(JsonElement json) {
                // A refresh replaces both the accumulated list and the adapter, dropping any pages
                // added earlier.
                list = new Gson().fromJson(json,new TypeToken<List<FollowBean>>(){}.getType());
                adapter = new PresentedVipListAdapter(list);
                helper.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        HashMap<String,String> params = new HashMap<>();
        // The page number is sent as text, for example 2 becomes "2".
        params.put("page",""+page);
        ApiHelper.doGetWithParams("v1/focus/list/focus",params,new ApiResultSubscriber(){
            @Override
            public void onResponse(JsonElement json) {
                List<FollowBean> pageList = new Gson().fromJson(json,new TypeToken<List<FollowBean>>(){}.getType());
                // A new list is built instead of appending in place, because the refresh adapter
                // holds the old list object and would otherwise show the new page's rows too.
                List<FollowBean> all = new ArrayList<>();
                if (list != null) all.addAll(list);
                if (pageList != null) all.addAll(pageList);
                list = all;
                // The page's rows are rendered only by this new section, while list still gathers
                // all pages for getData.
                adapter = new PresentedVipListAdapter(pageList);
                helper.addAdapter(adapter);
            }
        });
    }

    /**
     * Used by the activity to feed the search page, which searches every page loaded since the
     * last refresh.
     */
    public List<FollowBean> getData(){
        return list;
    }

}
