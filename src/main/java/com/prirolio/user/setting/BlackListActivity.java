/*
 * Lists the users the current user has blocked, paged through RecyclerViewHelper. initView wires
 * the refresh and load-more callbacks to this activity and triggers the first refresh itself. A
 * refresh fetches the list without a page parameter and replaces the adapter. Load-more requests
 * the given page and appends one more adapter for it.
 */
package com.prirolio.user.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.JsonElement;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/BlackList")
public class BlackListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener{

    private RecyclerViewHelper helper;

    @Override
    public void initView() {
        super.initView();
        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        // The helper owns both the list and the swipe layout and calls back into onRefresh and
        // onLoadMore.
        helper = new RecyclerViewHelper(this, list,refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Called directly so that the list loads when the screen opens, without waiting for a
        // swipe.
        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        ApiHelper.doGet("v1/users/block-list", new ApiResultSubscriber(){

            @Override
            public void onResponse(JsonElement json) {
                helper.setAdapter(new BlackListAdapter(ApiHelper.fromJsonList(json, BlackListBean.class)));
            }

        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> param = new HashMap<>();
        // The page number chosen by the helper is sent as a string query parameter.
        param.put("page", ""+page);
        ApiHelper.doGetWithParams("v1/users/block-list", param,new ApiResultSubscriber(){

            @Override
            public void onResponse(JsonElement json) {
                // Each page gets its own BlackListAdapter, appended after the earlier ones rather
                // than merged into one list.
                helper.addAdapter(new BlackListAdapter(ApiHelper.fromJsonList(json, BlackListBean.class)));
            }

        });
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_black_list;
    }


    @Override
    public String getPageName() {
        return "黑名单";
    }
}
