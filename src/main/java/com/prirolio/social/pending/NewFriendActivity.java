/*
 * Shows a pageable list of new-friend entries fetched from the v1/friend/news endpoint. initView
 * ties a RecyclerViewHelper to the swipe-refresh layout and the list, registers this activity for
 * refresh and load-more callbacks, and then starts the first load. Both callbacks parse the
 * returned JSON array into NewFriendBean objects with Gson and wrap them in a new
 * NewFriendAdapter. Refresh passes that adapter to setAdapter, and load-more passes it to
 * addAdapter.
 */
package com.prirolio.social.pending;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.social.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/social/NewFriend")
public class NewFriendActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {

    private RecyclerViewHelper helper;

    @Override
    public int setLayout() {
        return R.layout.social_activity_new_friend;
    }

    @Override
    public void initView() {
        super.initView();
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setLoadMore(true);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Called only after both listeners are registered, so the first page goes through the same
        // path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The refresh request sends no page parameter, so it always asks the endpoint for its
        // default first page.
        ApiHelper.doGet("v1/friend/news", new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                // The anonymous TypeToken subclass keeps the generic List<NewFriendBean> type at
                // runtime, which Gson needs to build typed elements.
                List<NewFriendBean> newFriendList = new Gson().fromJson(jsonArray, new TypeToken<List<NewFriendBean>>() {
                }.getType());
                helper.setAdapter(new NewFriendAdapter(newFriendList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> paramMap = new HashMap<>();
        // The page number is sent as decimal text, so page 2 becomes "page"="2".
        paramMap.put("page", page + "");
        ApiHelper.doGetWithParams("v1/friend/news", paramMap, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<NewFriendBean> newFriendList = new Gson().fromJson(jsonArray, new TypeToken<List<NewFriendBean>>() {
                }.getType());
                // Each loaded page gets its own adapter instance, passed to addAdapter rather than
                // setAdapter.
                helper.addAdapter(new NewFriendAdapter(newFriendList));
            }
        });
    }

    @Override
    public String getPageName() {
        return "新的朋友";
    }
}
