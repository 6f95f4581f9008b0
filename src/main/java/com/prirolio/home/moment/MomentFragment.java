/*
 * Shows the signed-in user's circle feed in a pull-to-refresh list that pages in more items on
 * scroll. initView registers with EventBus and builds a RecyclerViewHelper over the layout's list
 * and refresh views; initEvent then makes this fragment the refresh and load-more listener and
 * starts the first load. A refresh rebuilds the list from the first page. Each load-more adds
 * another MomentListAdapter. MomentRefreshEvent posts edit the beans inside those adapters in
 * place. The EventBus registration made in initView is released in onDestroy.
 */
package com.prirolio.home.moment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.base.BasicFragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.event.MomentRefreshEvent;
import com.prirolio.home.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentFragment extends BasicFragment implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {

    /**
     * Set in initView; every other method dereferences it, so initView has to run before any of
     * them.
     */
    private RecyclerViewHelper helper;

    @Override
    public int setLayout() {
        return R.layout.common_list;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy. Until then, MomentRefreshEvent posts reach
        // onMomentRefreshEvent on the main thread.
        EventBus.getDefault().register(this);

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        RecyclerView list = (RecyclerView) obtainView(R.id.list);

        // The helper drives both the refresh gesture and paging, calling back into onRefresh and
        // onLoadMore once initEvent registers this fragment.
        helper = new RecyclerViewHelper(getActivity(), list, refreshLayout);
    }

    @Override
    public void initEvent() {
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Loads the first page right after the listeners are in place, without waiting for a pull
        // gesture.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // With no signed-in user the list is cleared by a null adapter and no request is made.
        if(!UserManager.getInstance().isLogin()){
            helper.setAdapter(null);
        }else {
            // Sends no page parameter, so this is the first page. The result replaces the list's
            // content, while onLoadMore adds to it.
            ApiHelper.doGet("v1/feeds/circle", new ApiResultSubscriber() {
                @Override
                public void onResponse(JsonElement json) {
                    MomentListBean momentList = new Gson().fromJson(json, new TypeToken<MomentListBean>() {}.getType());
                    helper.setAdapter(new MomentListAdapter(momentList.getCircleList()));
                }
            });
        }
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> paramMap = new HashMap<>();
        // The helper's page number is sent as a string query value; for example, page 3 becomes
        // "3".
        paramMap.put("page", page + "");

        ApiHelper.doGetWithParams("v1/feeds/circle", paramMap, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                MomentListBean momentList = new Gson().fromJson(json, new TypeToken<MomentListBean>() {}.getType());
                // Each loaded page becomes its own MomentListAdapter, so the list is a chain of
                // adapters that onMomentRefreshEvent has to walk one by one.
                helper.addAdapter(new MomentListAdapter(momentList.getCircleList()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentRefreshEvent(MomentRefreshEvent event){
        String id = event.getMomentId();

        // Searches every page adapter for the bean whose id matches the event's moment id.
        for(DelegateAdapter.Adapter adapter : helper.getAdapterList()){
            if(adapter instanceof MomentListAdapter){
                for(MomentListBean.CircleListBean bean : ((MomentListAdapter) adapter).getBeanList()){
                    if(StringUtils.equals(bean.getId(), id)){
                        // The break leaves the inner loop right after the bean is removed, so
                        // iteration does not continue over the list it just changed. The outer
                        // loop still visits the remaining adapters.
                        if(event.getType() == MomentRefreshEvent.DELETE_TYPE){
                            ((MomentListAdapter) adapter).getBeanList().remove(bean);
                            adapter.notifyDataSetChanged();
                            break;
                        }else if(event.getType() == MomentRefreshEvent.UPDATE_COMMENT_TYPE){
                            // Overwrites the count with the event's value rather than adding to
                            // it.
                            bean.setCommentCount(event.getCommentNum());
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
