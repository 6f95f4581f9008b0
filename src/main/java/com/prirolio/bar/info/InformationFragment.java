/*
 * Fragment version of the news list, registered at its own ARouter path and using the shared
 * common_list layout without a title bar. initView builds the RecyclerViewHelper, and initEvent
 * uses that helper to register this fragment for refresh and load-more and to trigger the first
 * load. A refresh replaces all sections with an optional banner section followed by news rows.
 * Each later page appends one more news section.
 */
package com.prirolio.bar.info;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.base.BasicFragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 夜讯列表
 */
@Route(path = "/bar/Information")
public class InformationFragment extends BasicFragment implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener{
    /**
     * Built in initView; initEvent and both response callbacks depend on it already existing.
     */
    private RecyclerViewHelper helper;

    @Override
    public int setLayout() {
        return R.layout.common_list;
    }

    @Override
    public void initView() {
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        RecyclerView list = obtainView(R.id.list);
        // The hosting activity is passed as the helper's context.
        helper = new RecyclerViewHelper(getActivity(), list, refreshLayout);
    }

    @Override
    public void initEvent() {
        helper.setLoadMore(true);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // The first load starts as soon as the listeners are in place.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The first page is requested without a page parameter, exactly as a manual
        // pull-to-refresh is.
        ApiHelper.doGet("v1/news", new ApiResultSubscriber(){
            @Override
            public void onResponse(JsonElement json) {
                InformationBean bean = new Gson().fromJson(json, new TypeToken<InformationBean>() {}.getType());
                List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
                // The banner section is only created when banners are present, and it is placed
                // ahead of the news section.
                if (bean.getBanners() != null && bean.getBanners().size() > 0){
                    adapterList.add(new InfoBannerAdapter(bean.getBanners()));
                }
                adapterList.add(new InfoListAdapter(bean.getNews()));
                // This call replaces all sections, so any pages loaded earlier are dropped.
                helper.setAdapters(adapterList);
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> paramMap = new HashMap<>();
        // The helper's page number is sent as text in the query parameters.
        paramMap.put("page", "" + page);
        ApiHelper.doGetWithParams("v1/news", paramMap, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                InformationBean bean = new Gson().fromJson(json, new TypeToken<InformationBean>() {}.getType());
                // Appends the news from this page as a new section under the earlier ones; banners
                // from this response are ignored.
                helper.addAdapter(new InfoListAdapter(bean.getNews()));
            }
        });
    }
}
