/*
 * Lists the moments posted by members of one group, reusing the moment list adapter. The group id
 * comes from the "id" extra through the injector, and every request path is built from it.
 * onRefresh loads the first page and replaces all blocks, and onLoadMore fetches the given page
 * and appends it as a separate adapter.
 */
package com.prirolio.social.group.member;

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
import com.prirolio.social.R;
import com.prirolio.social.moment.list.MomentListAdapter;
import com.prirolio.social.moment.list.MomentListBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成员动态，基于动态列表样式
 */
@Route(path = "/social/GroupMemberDynamic")
public class MemberDynamicActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener,
        RecyclerViewHelper.OnLoadMoreListener {

    @Autowired(name = "id")
    String groupId;

    private RecyclerViewHelper helper;

    @Override
    public int setLayout() {
        return R.layout.social_activity_member_dynamic;
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView list = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setNullDataStr("暂无成员动态");
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Triggers the first page once both listeners are set.
        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        ApiHelper.doGet("v1/group/circle-list/" + groupId, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                Type getType = new TypeToken<List<MomentListBean.CircleListBean>>() {

                }.getType();
                List<MomentListBean.CircleListBean> beanList = new Gson().fromJson(json, getType);
                // setAdapter replaces whatever blocks were shown with this single first-page
                // block.
                helper.setAdapter(new MomentListAdapter(beanList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> param = new HashMap<>();
        param.put("page", page + "");
        // Same path as the refresh plus a page parameter, for example page 3 sends "3".
        ApiHelper.doGetWithParams("v1/group/circle-list/" + groupId, param, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                Type getType = new TypeToken<List<MomentListBean.CircleListBean>>() {

                }.getType();
                List<MomentListBean.CircleListBean> beanList = new Gson().fromJson(json, getType);
                // Each page becomes its own adapter, appended after the earlier ones.
                helper.addAdapter(new MomentListAdapter(beanList));
            }
        });
    }

    @Override
    public String getPageName() {
        return "成员动态";
    }
}
