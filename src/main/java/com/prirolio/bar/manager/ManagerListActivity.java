/*
 * Shows a paged list of managers for one city, loaded from "v1/role/leasees". The city ID comes
 * from the intent extra, falling back to the cached city; if it is still blank, location
 * permission is requested and longitude and latitude are sent instead. Refresh and load-more both
 * set the shared page field and then call loadData, which picks the city or location path; both
 * paths end in request. request reads page once, so its response knows whether to replace the
 * adapter or append one. EventBus location and hire events start new refreshes while the activity
 * is registered, between initView and onDestroy.
 */
package com.prirolio.bar.manager;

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
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.HireManagerEvent;
import com.prirolio.baseres.event.LocationEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.location.LocationMsg;
import com.prirolio.baseres.manager.CacheManager;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多娱乐管家列表
 */
@Route(path = "/bar/ManagerList")
public class ManagerListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener,
        RecyclerViewHelper.OnLoadMoreListener {

    @Autowired
    String cityID;
    private RecyclerViewHelper helper;

    /**
     * Zero-based page index. request sends page + 1, so a refresh asks the server for page 1.
     */
    private int page = 0;
    /**
     * Lets only the first LocationEvent trigger a refresh; later location updates are ignored.
     */
    private boolean isFirst = true;

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive
        // events only while the screen exists.
        EventBus.getDefault().register(this);

        TopBar topBar = obtainView(R.id.topBar);

        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        RecyclerView list = obtainView(R.id.list);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setNullDataStr("该城市暂无娱乐管家");

        topBar.setTitle("娱乐管家");
    }

    @Override
    public void initEvent() {
        // A blank or missing intent extra falls back to the cached city ID. If that is also blank,
        // loadData uses the location path.
        if (StringUtils.isSpace(cityID)) {
            cityID = CacheManager.getInstance().getCityID();
        }

        helper.setLoadMore(true);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // The first load runs only after both listeners are attached.
        onRefresh();
    }

    @Override
    public int setLayout() {
        return R.layout.bar_activity_apply_list;
    }

    @Override
    public void onRefresh() {
        page = 0;
        loadData();
    }

    @Override
    public void onLoadMore(int page) {
        // Converts the helper's page number to the zero-based field. Example: onLoadMore(3) sets
        // page to 2, and request sends "page"=3, the same number the helper passed.
        this.page = page - 1;
        loadData();
    }

    private void loadData() {
        if (!StringUtils.isSpace(cityID)) {
            loadDataByCityID();
        } else {
            // Location is used only after permission is granted. super.onSuccess() runs before the
            // request is built.
            PermissionUtils.requestLocationPermission(this, new CustomPermissionListener(this, helper) {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    loadDataByLocate();
                }
            });
        }
    }

    private void loadDataByCityID() {
        HashMap<String, String> params = new HashMap<>();
        params.put("city_id", cityID);
        request(params);
    }

    private void loadDataByLocate() {
        LocationMsg msg = LocationManager.getInstance().getMsg();
        // With no location fix yet, no request is sent and helper.stop() is called. The first
        // LocationEvent later calls onRefresh to retry.
        if (msg == null) {
            helper.stop();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("lng", String.valueOf(msg.getLongitude()));
            params.put("lat", String.valueOf(msg.getLatitude()));
            request(params);
        }
    }

    private void request(HashMap<String, String> params) {
        // Snapshots the page, so the callback judges replace versus append by the page this
        // request was for, even if another refresh or load-more changes the field first.
        final int requestPage = page;
        params.put("page", String.valueOf(requestPage + 1));
        ApiHelper.doGetWithParams("v1/role/leasees", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<ManagerBean> beanList = new Gson().fromJson(json, new TypeToken<List<ManagerBean>>() {
                }.getType());
                // A null parse result becomes an empty list, so the adapter never holds null and
                // getItemCount cannot fail on it.
                if (beanList == null) {
                    beanList = new ArrayList<>();
                }
                // Page 0 replaces the whole list. Later pages are added as extra adapters below
                // the existing rows.
                if (requestPage == 0) {
                    helper.setAdapter(new ManagerListInFoundAdapter(beanList));
                } else {
                    helper.addAdapter(new ManagerListInFoundAdapter(beanList));
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "更多娱乐管家列表";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        // Runs the refresh once, which covers loads that went through loadDataByLocate before a
        // location was known.
        if (isFirst) {
            isFirst = false;
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHireManagerEvent(HireManagerEvent event) {
        // Any hire event reloads the list from page 0.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
