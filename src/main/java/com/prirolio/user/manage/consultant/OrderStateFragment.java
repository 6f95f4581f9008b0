/*
 * One tab of the consultant's booking list, fetching the users for a single status from the
 * adviser users endpoint. The status comes from the fragment arguments. The first page loads as
 * soon as the view is created and again on every pull to refresh, and further pages are requested
 * on load more. The status also picks which of three adapters draws the rows.
 */
package com.prirolio.user.manage.consultant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.prirolio.user.R;
import com.prirolio.user.manage.consultant.adapter.OrderFailAdapter;
import com.prirolio.user.manage.consultant.adapter.OrderSuccessAdapter;
import com.prirolio.user.manage.consultant.adapter.OrderingAdapter;
import com.prirolio.user.manage.consultant.bean.OrderStateBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderStateFragment extends Fragment implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {
    private RecyclerViewHelper helper;
    /**
     * Set from the arguments in onCreateView; it serves both as the query parameter and as the key
     * for choosing the adapter.
     */
    private String status;//PENDING(订单处理中) ,SUCCESS(成功) ,CANCEL(取消),

    /**
     * 装载fragment
     */
    public static OrderStateFragment newInstance(String status) {
        // Passing the status through arguments rather than a constructor lets the framework hand
        // it back when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("status", status);
        OrderStateFragment fragment = new OrderStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //绑定布局
        View v = inflater.inflate(R.layout.common_fragment_with_list, container, false);
        Bundle arguments = getArguments();
        if (arguments != null){
            status = arguments.getString("status");
        }
        //Recycle
        RecyclerView list = v.findViewById(R.id.list);
        SwipeRefreshLayout refreshLayout = v.findViewById(R.id.refreshLayout);
        // The helper must exist before onRefresh runs below, since the response callback writes
        // its adapter into it.
        helper = new RecyclerViewHelper(getContext(), list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        onRefresh();
        return v;
    }

    @Override
    public void onRefresh() {
        Map<String,String> param = new HashMap<>();
        // No page parameter is sent here, unlike in onLoadMore.
        param.put("status", status);
        ApiHelper.doGetWithParams("v1/residentserve/adviser/users", param , new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<OrderStateBean> beanList = new Gson().fromJson(jsonArray, new TypeToken<List<OrderStateBean>>() {}.getType());
                // The status decides the adapter, so SUCCESS gets OrderSuccessAdapter. A status
                // outside the three cases leaves the response unused.
                switch (status){
                    case "SUCCESS":
                        helper.setAdapter(new OrderSuccessAdapter(beanList));
                        break;
                    case "PENDING":
                        helper.setAdapter(new OrderingAdapter(beanList));
                        break;
                    case "CANCEL":
                        helper.setAdapter(new OrderFailAdapter(beanList));
                        break;
                }
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String,String> param = new HashMap<>();
        param.put("status", status);
        // The page number comes from the helper and is sent as a decimal string, so page 2 becomes
        // "2".
        param.put("page", page + "");
        ApiHelper.doGetWithParams("v1/residentserve/adviser/users", param , new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<OrderStateBean> beanList = new Gson().fromJson(jsonArray, new TypeToken<List<OrderStateBean>>() {}.getType());
                switch (status){
                    case "SUCCESS":
                        // Further pages go through addAdapter, while onRefresh uses setAdapter,
                        // with the same status-to-adapter mapping.
                        helper.addAdapter(new OrderSuccessAdapter(beanList));
                        break;
                    case "PENDING":
                        helper.addAdapter(new OrderingAdapter(beanList));
                        break;
                    case "CANCEL":
                        helper.addAdapter(new OrderFailAdapter(beanList));
                        break;
                }
            }
        });
    }
}
