/*
 * Shows the comment feed for one bar in a paged, pull-to-refresh list. The barId field, filled
 * from the launch intent, forms the feed path. initView wires the list helper and its listeners,
 * then initEvent triggers the first load. A refresh replaces all sections with one adapter built
 * from the response, while each load-more request appends another adapter holding only that page,
 * so the list becomes a chain of per-page sections.
 */
package com.prirolio.bar.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Route(path = "/bar/CommentList")
public class CommentListActivity extends BaseActivity implements
        RecyclerViewHelper.OnRefreshListener,RecyclerViewHelper.OnLoadMoreListener {

    private RecyclerViewHelper helper;
    @Autowired
    String barId;
    @Override
    public int setLayout() {
        return R.layout.bar_activity_comment_list;
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView list = (RecyclerView)obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)obtainView(R.id.refreshLayout);
        // Both callbacks use the helper, so it must exist before initEvent calls onRefresh.
        helper = new RecyclerViewHelper(this,list,refreshLayout);
        helper.setLoadMore(true);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Loads the first page with no page parameter. The parsed beans are wrapped in a
        // one-element adapter list so that setAdapters drops any previously appended pages.
        ApiHelper.doGet("v1/stations/feeds/"+barId, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<CommentBean> commentList = new Gson().fromJson(jsonArray, new TypeToken<List<CommentBean>>(){}.getType());
                List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
                adapters.add(new CommentAdapter(commentList));
                helper.setAdapters(adapters);
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String,String> paramMap = new HashMap<>();
        // The page number supplied by the helper is sent as a string query parameter; for example,
        // page 2 becomes "2".
        paramMap.put("page",page+"");
        ApiHelper.doGetWithParams("v1/stations/feeds/"+barId, paramMap, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<CommentBean> commentList = new Gson().fromJson(jsonArray, new TypeToken<List<CommentBean>>(){}.getType());
                // Each page gets its own adapter, appended after the existing sections instead of
                // growing one shared list.
                helper.addAdapter(new CommentAdapter(commentList));
            }
        });
    }

    @Override
    public String getPageName() {
        return "评论列表";
    }
}
