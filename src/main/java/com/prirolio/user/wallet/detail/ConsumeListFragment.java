/*
 * Shows one page of consumption history, first loading it from the server and then adding further
 * pages. The "type" argument set in newInstance decides, in initView, which endpoint url points at
 * and which empty-list text the helper shows. initEvent depends on initView having created helper
 * and set url, because it attaches the listeners and fires the first onRefresh. onRefresh passes
 * the first fetched list to helper.setAdapter, while onLoadMore requests a numbered page and hands
 * a new ConsumeListAdapter to helper.addAdapter.
 */
package com.prirolio.user.wallet.detail;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.selvenor.base.BasicFragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumeListFragment extends BasicFragment implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {

    private String type;
    private RecyclerViewHelper helper;
    /**
     * Defaults to the balance list and is switched to the points list only when type equals
     * POINT_TYPE.
     */
    private String url = "v1/balance/list";

    /**
     * The type is stored in the fragment arguments under "type", so initView can read it back from
     * getArguments.
     */
    public static ConsumeListFragment newInstance(String bean) {
        Bundle bundle = new Bundle();
        bundle.putString("type", bean);
        ConsumeListFragment fragment = new ConsumeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        RecyclerView list = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(getActivity(), list, refreshLayout);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // Any value other than POINT_TYPE keeps the balance endpoint and the coin empty-list text.
        if (StringUtils.equals(type, WalletDetailActivity.POINT_TYPE)) {
            url = "v1/points/list";
            helper.setNullDataStr("暂无积分消费记录");
        } else {
            helper.setNullDataStr("暂无夜币消费记录");
        }
    }

    @Override
    public void initEvent() {
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Triggers the first load only after both listeners are attached.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        ApiHelper.doGet(url, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // The TypeToken keeps the element type, so the JSON array is parsed into
                // ConsumeBean objects rather than generic maps.
                List<ConsumeBean> bean = new Gson().fromJson(json, new TypeToken<List<ConsumeBean>>(){}.getType());
                ConsumeListAdapter adapter = new ConsumeListAdapter(bean);
                helper.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> param = new HashMap<>();
        // The page number is sent as a string value, so page 2 becomes "2".
        param.put("page", page + "");
        ApiHelper.doGetWithParams(url, param, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                List<ConsumeBean> bean = new Gson().fromJson(json, new TypeToken<List<ConsumeBean>>(){}.getType());
                ConsumeListAdapter adapter = new ConsumeListAdapter(bean);
                helper.addAdapter(adapter);
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.common_list;
    }
}
