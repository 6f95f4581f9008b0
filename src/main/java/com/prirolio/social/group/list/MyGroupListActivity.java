/*
 * Shows the user's groups as two stacked blocks: groups they created, then groups they joined. A
 * refresh clears the shared adapterList and requests the created list. Only the response to that
 * request asks for the first joined page, so both results are assembled in order and handed to the
 * helper together. Later pages of the joined list arrive through onLoadMore and are appended as
 * extra adapters.
 */
package com.prirolio.social.group.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.social.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的圈子列表页
 */
@Route(path = "/social/MyGroupList")
public class MyGroupListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener,
        RecyclerViewHelper.OnLoadMoreListener {

    private RecyclerViewHelper helper;

    /**
     * Filled across two chained responses in onRefresh and loadData; it is cleared at the start of
     * each refresh so old blocks are not kept.
     */
    private List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.social_activity_my_group_list;
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView list = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setNullDataStr("暂无圈子");
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Starts the first load once both listeners are registered.
        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        adapterList.clear();
        ApiHelper.doGet("v1/group/mine-list", new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                Type getType = new TypeToken<List<GroupBean>>() {

                }.getType();
                List<GroupBean> beanList = new Gson().fromJson(json, getType);
                // A null or empty created list adds no block, so the page may start straight with
                // the joined groups.
                if (beanList != null && beanList.size() > 0) {
                    adapterList.add(new GroupListAdapter(true, beanList));
                }
                // 加载加入的列表数据
                loadData();
            }
        });
    }

    /**
     * Called only from the created-list response; it finishes the refresh by handing adapterList
     * to the helper, even when both lists came back empty.
     */
    private void loadData() {
        ApiHelper.doGet("v1/group/join-list", new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                Type getType = new TypeToken<List<GroupBean>>() {

                }.getType();
                List<GroupBean> beanList = new Gson().fromJson(json, getType);
                if (beanList != null && beanList.size() > 0) {
                    GroupListAdapter adapter = new GroupListAdapter(false, beanList);
                    // Marks this first joined block so its first row shows the tag label; pages
                    // added later are not marked.
                    adapter.setFirst(true);
                    adapterList.add(adapter);
                }
                helper.setAdapters(adapterList);
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> param = new HashMap<>();
        // The page number is sent as text, for example page 2 becomes "2".
        param.put("page", page + "");
        ApiHelper.doGetWithParams("v1/group/join-list", param, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                Type getType = new TypeToken<List<GroupBean>>() {

                }.getType();
                List<GroupBean> beanList = new Gson().fromJson(json, getType);
                // A null page is turned into an empty list so the appended adapter reports zero
                // rows instead of failing in getItemCount.
                if (beanList == null) {
                    beanList = new ArrayList<>();
                }
                helper.addAdapter(new GroupListAdapter(false, beanList));
            }
        });
    }

    @Override
    public String getPageName() {
        return "我的圈子";
    }
}
