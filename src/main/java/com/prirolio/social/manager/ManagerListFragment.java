/*
 * Shows one status tab of hired-manager orders. On start and on pull-to-refresh it fetches the
 * list for its status and replaces the content with a new adapter. Each load-more page is appended
 * as another adapter section. Every adapter created is kept in adapterList so an evaluation event
 * can reach all loaded pages. The fragment stays registered with EventBus from onCreate to
 * onDestroy: it reloads on a payment result and marks a serve as evaluated on an evaluate event.
 */
package com.prirolio.social.manager;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.base.BasicFragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.baseres.event.RefreshEvaluateEvent;
import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManagerListFragment extends BasicFragment implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {

    /**
     * Values sent as the status query parameter; the host activity passes one of them to
     * newInstance for each tab.
     */
    public static final String IS_LEAVE = "END";
    public static final String IS_ARRIVE = "SUCCESS";
    public static final String UN_ARRIVE = "PENDING";

    private String type = UN_ARRIVE;

    private View emptyLayout;
    private TextView emptyHintTV;

    private RecyclerViewHelper helper;
    private RecyclerView list;

    /**
     * The type is stored in the arguments Bundle, which Android restores when it recreates the
     * fragment; a constructor field would be lost.
     */
    public static ManagerListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        ManagerListFragment fragment = new ManagerListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.social_frag_manager_order;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to PENDING when the key is missing.
            type = bundle.getString("type", UN_ARRIVE);
        }

        emptyLayout = obtainView(R.id.emptyLayout);
        emptyHintTV = (TextView) obtainView(R.id.emptyHintTV);

        list = (RecyclerView) obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(getActivity(), list, refreshLayout);

        emptyHintTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-state hint opens the manager list route.
                ARouter.getInstance().build("/bar/ManagerList").greenChannel().navigation();
            }
        });
    }

    @Override
    public void initEvent() {
        // initView must run first because it creates helper; the first load is started below,
        // after both listeners are in place.
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);

        onRefresh();
    }

    /**
     * Collects every adapter made by onRefresh and onLoadMore so onRefreshEvaluateEvent can reach
     * each loaded page.
     */
    private List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();

    @Override
    public void onRefresh() {
        Map<String, String> param = new HashMap<>();
        param.put("status", type);

        ApiHelper.doGetWithParams("v1/leasee-serve/leasees", param, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<ManagerBean> beanList = new Gson().fromJson(json, new TypeToken<List<ManagerBean>>() {
                }.getType());
                // A null or empty result shows the empty layout and detaches the adapter, so rows
                // from an earlier load are not left on screen.
                if (beanList == null || beanList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    list.setAdapter(null);
                    return;
                }

                emptyLayout.setVisibility(View.GONE);

                ManagerListAdapter adapter = new ManagerListAdapter(getActivity(), beanList);
                // A refresh goes through setAdapter, while a new page goes through addAdapter in
                // onLoadMore.
                helper.setAdapter(adapter);
                adapterList.add(adapter);
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> param = new HashMap<>();
        param.put("status", type);
        // The page number supplied by helper is sent as a string next to the same status filter.
        param.put("page", "" + page);

        ApiHelper.doGetWithParams("v1/leasee-serve/leasees", param, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                final List<ManagerBean> beanList = new Gson().fromJson(json, new TypeToken<List<ManagerBean>>() {
                }.getType());

                ManagerListAdapter adapter = new ManagerListAdapter(getActivity(), beanList);
                // There is no empty check here, so an empty page adds a section with zero rows.
                helper.addAdapter(adapter);

                adapterList.add(adapter);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        // A payment result reloads this tab from its first request.
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvaluateEvent(RefreshEvaluateEvent event) {
        String id = event.getId();
        // Each adapter searches only its own page; the instanceof check is needed because the list
        // is typed as the general adapter.
        for (DelegateAdapter.Adapter adapter : adapterList) {
            if (adapter instanceof ManagerListAdapter) {
                ((ManagerListAdapter) adapter).refreshEvaluate(id);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive even while the view is
        // off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
