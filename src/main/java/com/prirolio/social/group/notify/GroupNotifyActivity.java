/*
 * Shows a paged list of group notifications. initView wires a RecyclerViewHelper to the list and
 * swipe-refresh views, registers this activity for its refresh and load-more callbacks, and starts
 * a first refresh straight away. Refresh calls the list endpoint without a page parameter and
 * replaces the adapter. Load-more sends the page number and appends a further adapter. Both paths
 * parse the JSON response with Gson into a list of GroupNotifyBean and wrap it in a
 * GroupNotifyAdapter.
 */
package com.prirolio.social.group.notify;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.social.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/social/GroupNotify")
public class GroupNotifyActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {

    private RecyclerViewHelper helper;

    @Override
    public void initView() {
        super.initView();
        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        // The helper must exist before the listeners are set and before the first refresh, since
        // both callbacks write to this field.
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        helper.setNullDataStr("暂无圈子通知");
        // Starts loading as soon as the views are bound, so the list fills without a
        // pull-to-refresh gesture.
        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        ApiHelper.doGet("v1/message/list/group", new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                List<GroupNotifyBean> beanList = new Gson().fromJson(json, new TypeToken<List<GroupNotifyBean>>() {
                }.getType());
                // setAdapter replaces whatever was shown, so a refresh discards every page loaded
                // earlier.
                helper.setAdapter(new GroupNotifyAdapter(beanList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> param = new HashMap<>();
        // The page arrives as an int and is sent as text, e.g. page 2 becomes "2".
        param.put("page", "" + page);
        ApiHelper.doGetWithParams("v1/message/list/group", param, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                List<GroupNotifyBean> beanList = new Gson().fromJson(json, new TypeToken<List<GroupNotifyBean>>() {
                }.getType());
                // Each page gets its own adapter, added after the existing ones rather than merged
                // into one list.
                helper.addAdapter(new GroupNotifyAdapter(beanList));
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_notify;
    }

    @Override
    public String getPageName() {
        return "圈子通知";
    }
}
