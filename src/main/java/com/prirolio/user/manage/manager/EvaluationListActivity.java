/*
 * Shows the paged comment list for the user whose id arrives through the route extra. Refresh
 * requests the endpoint with no page parameter and replaces the list; load-more requests the page
 * it is given and appends a new adapter. The empty-list message depends on whether id matches the
 * current manager ID, so the viewer's own list gets a more personal prompt.
 */
package com.prirolio.user.manage.manager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/user/EvaluationManage")
public class EvaluationListActivity extends BaseActivity
        implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {
    private RecyclerViewHelper helper;

    @Autowired
    String id;

    @Override
    public void initView() {
        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        // TextUtils.equals treats two nulls as equal, so a missing id together with a missing
        // manager ID still picks the first message.
        if (TextUtils.equals(UserManager.getInstance().getManagerID(), id)) {
            helper.setNullDataStr("你还没有收到评论哦~");
        } else {
            helper.setNullDataStr("暂无评论");
        }
    }

    @Override
    public void initEvent() {
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Listeners are set before the first refresh so the helper can report back to this
        // activity from that request onward.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Sends no page parameter and replaces every adapter with one built from the result.
        ApiHelper.doGet(
                "v1/leasee-serve/comments/" + id,
                new ApiResultSubscriber(helper) {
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
        // The page comes from the helper's load-more callback and is sent as a string; for
        // example, page 3 becomes "3".
        params.put("page", "" + page);
        ApiHelper.doGetWithParams(
                "v1/leasee-serve/comments/" + id, params,
                new ApiResultSubscriber(helper) {
                    @Override
                    public void onResponse(JsonElement json) {
                        List<EvaluationBean> list = new Gson().fromJson(json,
                                new TypeToken<List<EvaluationBean>>(){}.getType());

                        // Each loaded page adds its own EvaluationListAdapter after the ones
                        // already shown.
                        helper.addAdapter(new EvaluationListAdapter(list));
                    }
                });
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_manager_evaluate;
    }

    @Override
    public String getPageName() {
        return "评价管理";
    }
}
