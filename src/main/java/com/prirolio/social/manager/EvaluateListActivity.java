/*
 * Shows a paged list of comments fetched from "v1/leasee-serve/my-comments", with pull-to-refresh
 * and load-more. A RecyclerViewHelper joins the list and the refresh layout. Both callbacks parse
 * the response with Gson into EvaluateBean items and wrap them in a new EvaluateListAdapter. A
 * refresh hands that adapter to setAdapter, while load-more passes it to addAdapter.
 */
package com.prirolio.social.manager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.base.BasicActivity;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.social.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/social/EvaluateList")
public class EvaluateListActivity extends BasicActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {

    private RecyclerViewHelper helper;

    @Override
    public void initView() {
        RecyclerView list = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        // initEvent and both network callbacks use helper, so it has to be assigned before
        // onRefresh runs.
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setNullDataStr("暂时还没有评论哦~");
    }

    @Override
    public void initEvent() {
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Loads the first page as soon as the listeners are set, without waiting for a swipe.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The refresh request sends no page parameter, which is the only difference from the
        // onLoadMore request.
        ApiHelper.doGet("v1/leasee-serve/my-comments", new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<EvaluateBean> beanList = new Gson().fromJson(json, new TypeToken<List<EvaluateBean>>() {
                }.getType());
                helper.setAdapter(new EvaluateListAdapter(beanList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> param = new HashMap<>();
        // The parameter map takes only strings, so the page number is turned into text, e.g. 2
        // becomes "2".
        param.put("page", page + "");
        ApiHelper.doGetWithParams("v1/leasee-serve/my-comments", param, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<EvaluateBean> beanList = new Gson().fromJson(json, new TypeToken<List<EvaluateBean>>() {
                }.getType());
                helper.addAdapter(new EvaluateListAdapter(beanList));
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_evaluate_list;
    }
}
