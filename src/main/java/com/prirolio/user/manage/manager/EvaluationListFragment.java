/*
 * Shows the current manager's received comments in a paged list with pull-to-refresh, using
 * EvaluationListAdapter. The manager ID is read once in initView and forms the request path for
 * both refresh and load-more, so initView must run before initEvent starts the first refresh.
 * Refresh replaces the list; load-more appends one adapter per page.
 */
package com.prirolio.user.manage.manager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.selvenor.base.BaseV4Fragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationListFragment extends BaseV4Fragment
        implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {
    private RecyclerViewHelper helper;
    private String managerId;

    @Override
    public void initView() {
        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(getContext(), list, refreshLayout);
        helper.setNullDataStr("你还没有收到评论哦~");

        // The ID is read only here, so a manager ID that changes later is not seen by this
        // fragment instance.
        managerId = UserManager.getInstance().getManagerID();
    }

    @Override
    public void initEvent() {
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Refresh sends no page parameter and replaces all adapters with the new result.
        ApiHelper.doGet("v1/role/comments/" + managerId, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<EvaluationBean> list = new Gson().fromJson(json,
                        new TypeToken<List<EvaluationBean>>(){}.getType());

                helper.setAdapter(new EvaluationListAdapter(list));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        // The page comes from the helper's callback and is sent as a string; for example, page 2
        // becomes "2".
        params.put("page", "" + page);
        ApiHelper.doGetWithParams("v1/role/comments/" + managerId, params,
                new ApiResultSubscriber(helper) {
                    @Override
                    public void onResponse(JsonElement json) {
                        List<EvaluationBean> list = new Gson().fromJson(json,
                                new TypeToken<List<EvaluationBean>>(){}.getType());

                        // Appends rather than replaces, so earlier pages stay visible above the
                        // new one.
                        helper.addAdapter(new EvaluationListAdapter(list));
                    }
                });
    }

    @Override
    public int setLayout() {
        return R.layout.common_list;
    }
}
