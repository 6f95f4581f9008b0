/*
 * Shows the gift-received records, one per row, for the user whose id arrives in the "uid" extra,
 * as a refreshable and pageable list. initView connects a RecyclerViewHelper to this activity's
 * refresh and load-more callbacks and starts the first load through it. Both callbacks query the
 * same endpoint with the user id and a fixed CALL type. A refresh installs a new
 * GiftDetailAdapter, and load-more appends one for the given page.
 */
package com.prirolio.user.gift;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/user/GiftDetail")
public class GiftDetailActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {

    @Autowired
    String uid;

    private RecyclerViewHelper helper;

    @Override
    public int setLayout() {
        return R.layout.user_activity_gift_detail;
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView list = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(GiftDetailActivity.this, list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // This runs only after both listeners are registered, because the first load is routed
        // through the helper.
        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("type", "CALL");
        // The subscriber also receives the helper. On success the JSON array is parsed into
        // GiftDetailBean rows, and the helper's adapter is replaced.
        ApiHelper.doGetWithParams("v1/gift/recv-list", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<GiftDetailBean> beanList = new Gson().fromJson(json, new TypeToken<List<GiftDetailBean>>(){}.getType());
                helper.setAdapter(new GiftDetailAdapter(beanList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("type", "CALL");
        // This is the same query as onRefresh plus the page as a decimal string, e.g. page 2 is
        // sent as "2"; the result is appended, not swapped in.
        params.put("page", String.valueOf(page));
        ApiHelper.doGetWithParams("v1/gift/recv-list", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<GiftDetailBean> beanList = new Gson().fromJson(json, new TypeToken<List<GiftDetailBean>>(){}.getType());
                helper.addAdapter(new GiftDetailAdapter(beanList));
            }
        });
    }

    @Override
    public String getPageName() {
        return "礼物明细";
    }
}
