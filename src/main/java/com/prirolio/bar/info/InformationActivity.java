/*
 * Activity registered at an ARouter path that shows a news list with pull-to-refresh and paging.
 * initView builds the RecyclerViewHelper, and initEvent depends on that helper to register this
 * activity as the listener and start the first load. A refresh rebuilds all sections: a banner
 * section when the response has banners, then a news section. Each later page appends only another
 * news section.
 */
package com.prirolio.bar.info;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 夜讯列表
 */
@Route(path = "/bar/InformationAct")
public class InformationActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener{

    /**
     * Created in initView and used by initEvent and both load callbacks, so it must exist before
     * either load runs.
     */
    private RecyclerViewHelper helper;

    @Override
    public void initView() {
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        RecyclerView list = obtainView(R.id.list);
        // The activity itself is the context; the helper drives both the RecyclerView and the
        // SwipeRefreshLayout.
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        ((TopBar)obtainView(R.id.topBar)).setTitle("夜讯");
    }

    @Override
    public void initEvent() {
        // Load-more is turned on before the listeners are set and before the first refresh is
        // started.
        helper.setLoadMore(true);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The first page is requested without a page parameter.
        ApiHelper.doGet("v1/news", new ApiResultSubscriber(){
            @Override
            public void onResponse(JsonElement json) {
                InformationBean bean = new Gson().fromJson(json, new TypeToken<InformationBean>() {}.getType());
                List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
                // The banner section is added only when the banner list is non-null and non-empty,
                // and because it is added first it sits above the news rows.
                if (bean.getBanners() != null && bean.getBanners().size() > 0){
                    adapterList.add(new InfoBannerAdapter(bean.getBanners()));
                }
                adapterList.add(new InfoListAdapter(bean.getNews()));
                // setAdapters replaces every existing section, so a refresh discards all
                // previously loaded pages.
                helper.setAdapters(adapterList);
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> paramMap = new HashMap<>();
        // The page number from the helper becomes text, e.g. 3 becomes "3".
        paramMap.put("page", "" + page);
        ApiHelper.doGetWithParams("v1/news", paramMap, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                InformationBean bean = new Gson().fromJson(json, new TypeToken<InformationBean>() {}.getType());
                // Only the news part is appended; any banners in a later page's response are not
                // shown.
                helper.addAdapter(new InfoListAdapter(bean.getNews()));
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.bar_activity_apply_list;
    }

    @Override
    public String getPageName() {
        return "夜讯列表";
    }
}
