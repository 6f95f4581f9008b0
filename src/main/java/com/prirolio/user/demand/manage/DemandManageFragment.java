/*
 * Shows the current user's demand list from the v1/activity/mine-list endpoint in a list with
 * pull-to-refresh and load-more. initView wires the list and refresh views into a
 * RecyclerViewHelper, registers the fragment on the EventBus and starts the first load. A refresh
 * fetches with no page parameter and replaces the adapter, while load-more sends the requested
 * page and appends through addAdapter. A DemandRefreshEvent posted elsewhere reruns the refresh on
 * the main thread.
 */
package com.prirolio.user.demand.manage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.base.BasicFragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.event.DemandRefreshEvent;
import com.prirolio.user.R;
import com.prirolio.user.demand.DemandBean;
import com.prirolio.user.demand.list.MyDemandListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/DemandManageFrag")
public class DemandManageFragment extends BasicFragment implements RecyclerViewHelper.OnLoadMoreListener,
        RecyclerViewHelper.OnRefreshListener {

    /**
     * Holds the list and paging state. It is created in initView, and the response callbacks of
     * onRefresh and onLoadMore write their adapters into it.
     */
    private RecyclerViewHelper helper;


    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        RecyclerView list = obtainView(R.id.list);
        helper = new RecyclerViewHelper(getActivity(), list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        onRefresh();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onRefresh() {
        ApiHelper.doGet("v1/activity/mine-list", new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement response) {
                Gson gson=new Gson();
                // Gson needs the TypeToken to keep the List<DemandBean> element type, which type
                // erasure would otherwise lose.
                List<DemandBean> beanList=gson.fromJson(response,new TypeToken<List<DemandBean>>(){}.getType());
                MyDemandListAdapter adapter=new MyDemandListAdapter(beanList);
                helper.setAdapter(adapter);
            }
        });

    }

    @Override
    public void onLoadMore(int page) {
        Map<String,String> paramMap=new HashMap<>();
        // The page number is sent as a string query parameter; for example, page 2 becomes "2".
        paramMap.put("page",page+"");
        ApiHelper.doGetWithParams("v1/activity/mine-list", paramMap, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement response) {
                Gson gson=new Gson();
                List<DemandBean> beanList=gson.fromJson(response,new TypeToken<List<DemandBean>>(){}.getType());
                MyDemandListAdapter adapter=new MyDemandListAdapter(beanList);
                helper.addAdapter(adapter);
            }
        });
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onDemandRefreshEvent(DemandRefreshEvent demandRefreshEvent){
        // Any posted DemandRefreshEvent reloads from the first page by reusing the pull-to-refresh
        // path.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView, so a recreated view can register again without a
        // duplicate subscription.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.common_list;
    }
}
