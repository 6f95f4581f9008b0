/*
 * Shows either the followed-users list or the fans list as a refreshable, paged list, chosen by
 * the injected type string. initView picks the endpoint and title, wires the RecyclerViewHelper to
 * this activity's refresh and load-more callbacks, then loads the first batch itself. Both
 * callbacks query the same url, parse the JSON array into FollowBean items and wrap each batch in
 * a new FollowListAdapter that carries the type. A refresh passes that adapter to setAdapter,
 * while load-more passes it to addAdapter.
 */
package com.prirolio.user.follow.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.List;

@Route(path = "/user/FollowList")
public class FollowListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {
    public static final String FOLLOW_TYPE = "FOLLOW_TYPE";
    public static final String FANS_TYPE = "FANS_TYPE";

    private RecyclerViewHelper helper;

    /**
     * Package-private so the generated injector can assign it; it must hold its value before
     * initView reads it to choose the endpoint.
     */
    @Autowired
    String type;
    private String url;

    @Override
    public void initView() {
        super.initView();
        TopBar topBar = obtainView(R.id.topBar);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        RecyclerView list = obtainView(R.id.list);

        // Any other value, including null, falls through to the fans endpoint and title.
        if (StringUtils.equals(type, FOLLOW_TYPE)) {
            url = "v1/focus/list/focus";
            topBar.setTitle(getString(R.string.user_my_follow));
        } else {
            url = "v1/focus/list/fans";
            topBar.setTitle(getString(R.string.user_my_fans));
        }

        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Called directly so the first batch loads without a pull-to-refresh gesture.
        onRefresh();
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_follow_list;
    }

    @Override
    public void onRefresh() {
        ApiHelper.doGet(url, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                Gson gson = new Gson();
                List<FollowBean> excuseList = gson.fromJson(json, new TypeToken<List<FollowBean>>() {
                }.getType());
                // The type is passed on because the adapter uses it to pick the action icons and
                // the tap behaviour for every row.
                helper.setAdapter(new FollowListAdapter(type, excuseList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        HashMap<String, String> params = new HashMap<>();
        // The helper's page number is sent as a string, so page 2 becomes "2".
        params.put("page", "" + page);
        ApiHelper.doGetWithParams(url, params, new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement json) {
                        Gson gson = new Gson();
                        List<FollowBean> excuseList = gson.fromJson(json, new TypeToken<List<FollowBean>>() {
                        }.getType());
                        helper.addAdapter(new FollowListAdapter(type, excuseList));
                    }
                });
    }

    @Override
    public String getPageName() {
        // The page name follows the same type check as initView, so a null or unknown type reports
        // the fans page.
        return StringUtils.equals(type, FOLLOW_TYPE) ? "我的关注" : "我的粉丝";
    }
}
