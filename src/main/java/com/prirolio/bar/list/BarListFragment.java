/*
 * Shows bars near the device's location for one city inside a fragment, with pull-to-refresh and
 * paged loading. A refresh asks for location permission, then calls v1/home with the coordinates
 * and the optional city id. It caches the returned area and city, shows the city name, posts a
 * BarPartyRefreshEvent and then loads page 0 of v1/stations/nearme; load-more fetches later pages.
 * Pages here count from 0, so the helper's page numbers are shifted down by one. cityId starts
 * null and is set only by v1/home responses and CityChooseEvents; a city choice and the first
 * LocationEvent each restart the refresh.
 */
package com.prirolio.bar.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.base.BasicFragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.list.adapter.NearBarListAdapter;
import com.prirolio.bar.list.bean.BarListBean;
import com.prirolio.bar.list.bean.NearBarBean;
import com.prirolio.baseres.bean.AreaBean;
import com.prirolio.baseres.event.BarPartyRefreshEvent;
import com.prirolio.baseres.event.CityChooseEvent;
import com.prirolio.baseres.event.LocationEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.location.LocationMsg;
import com.prirolio.baseres.manager.CacheManager;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bar/BarListFrag")
public class BarListFragment extends BasicFragment implements View.OnClickListener,
        RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {

    /**
     * Null until v1/home or a city choice sets it; while it is blank, requests leave out city_id.
     */
    private String cityId;

    private TextView cityTV;
    private LinearLayout chooseCityLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView list;

    private RecyclerViewHelper helper;
    /**
     * 0-based page for the next list request; page 0 replaces the list and higher pages append to
     * it.
     */
    private int page = 0;
    /**
     * Allows only the first LocationEvent to trigger a refresh.
     */
    private boolean isFirst = true;

    @Override
    public int setLayout() {
        return R.layout.bar_fragment_bar_list;
    }

    @Override
    public void initView() {
        chooseCityLayout = obtainView(R.id.chooseCityLayout);
        cityTV = obtainView(R.id.cityTV);
        refreshLayout = obtainView(R.id.refreshLayout);
        list = obtainView(R.id.list);
    }

    @Override
    public void initEvent() {
        helper = new RecyclerViewHelper(getActivity(), list, refreshLayout);

        chooseCityLayout.setOnClickListener(this);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);

        // Registering also delivers any pending sticky CityChooseEvent, so the views and helper
        // must exist first.
        EventBus.getDefault().register(this);

        // Starts the first load, which may find no location yet; onLocationEvent covers that case.
        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        // Permission is checked on every refresh, and loadRefreshData runs only from onSuccess.
        PermissionUtils.requestLocationPermission(getActivity(), new CustomPermissionListener(getActivity(), helper) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadRefreshData();
            }

        });
    }

    private void loadRefreshData() {
        LocationMsg msg = LocationManager.getInstance().getMsg();
        // No location message means no request: helper.stop() is called and the method returns.
        if (msg == null) {
            helper.stop();
            return;
        }
        // Page 0 here, so the chained loadData replaces the adapter instead of appending.
        page = 0;
        Map<String, String> params = new HashMap<>();
        params.put("lng", String.valueOf(msg.getLongitude()));
        params.put("lat", String.valueOf(msg.getLatitude()));
        if (!StringUtils.isSpace(cityId)) {
            params.put("city_id", cityId);
        }
        // onResponse chains into loadData, so the list request uses the city id returned by this
        // call.
        ApiHelper.doGetWithParams("v1/home", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement element) {
                JsonObject obj = element.getAsJsonObject();
                JsonObject areaObj = obj.getAsJsonObject("area");
                JsonObject cityObj = obj.getAsJsonObject("city");

                Gson gson = new Gson();
                AreaBean areaBean = gson.fromJson(areaObj, new TypeToken<AreaBean>() {
                }.getType());
                BarListBean.CityBean cityBean = gson.fromJson(cityObj, new TypeToken<BarListBean.CityBean>() {
                }.getType());
                CacheManager.getInstance().savePlace(areaBean);
                cityTV.setText(cityBean.getName());
                // Adopts the server's city id for this list request and all following ones.
                cityId = cityBean.getCityId();
                CacheManager.getInstance().saveCityID(cityId);

                EventBus.getDefault().post(new BarPartyRefreshEvent(cityId));

                loadData();
            }
        });
    }

    @Override
    public void onLoadMore(int newPage) {
        // Converts the helper's page number to this screen's 0-based one; for example, newPage 2
        // becomes page 1, which is not 0, so its results are appended.
        page = newPage - 1;
        PermissionUtils.requestLocationPermission(getActivity(), new CustomPermissionListener(getActivity(), helper) {

            @Override
            public void onSuccess() {
                super.onSuccess();
                loadData();
            }
        });
    }

    public void loadData() {
        LocationMsg msg = LocationManager.getInstance().getMsg();
        if (msg != null) {
            Map<String, String> params = new HashMap<>();
            params.put("lng", String.valueOf(msg.getLongitude()));
            params.put("lat", String.valueOf(msg.getLatitude()));
            // Captured so the reply is handled by the page it requested, even if page changes in
            // the meantime.
            final int requestPage = page;
            params.put("page", "" + requestPage);
            if (!StringUtils.isSpace(cityId)) {
                params.put("city_id", cityId);
            }
            ApiHelper.doGetWithParams("v1/stations/nearme", params, new ApiResultSubscriber(helper) {

                @Override
                public void onResponse(JsonElement json) {
                    Gson gson = new Gson();
                    List<NearBarBean> homePartyListBeanList = gson.fromJson(json.getAsJsonArray(), new TypeToken<List<NearBarBean>>() {
                    }.getType());
                    // Page 0 replaces the list with a new adapter; other pages go through
                    // helper.addAdapter.
                    if (requestPage == 0) {
                        helper.setAdapter(new NearBarListAdapter(homePartyListBeanList));
                    } else {
                        helper.addAdapter(new NearBarListAdapter(homePartyListBeanList));
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        if (view == chooseCityLayout) {
            // Unlike the activity, this passes no current city name; greenChannel skips ARouter
            // interceptors.
            ARouter.getInstance()
                    .build("/home/ChooseCity")
                    .greenChannel()
                    .navigation();
        }
    }

    /**
     * Sticky, so a city chosen before registration is applied once register runs in initEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCityChooseEvent(CityChooseEvent event) {
        cityTV.setText(event.getCityName());
        cityId = event.getCityId();
        CacheManager.getInstance().saveCityID(cityId);
        helper.onRefresh();

        // Clears the sticky event so it is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(CityChooseEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        // A startup refresh without a location stops early; the first LocationEvent retries once.
        if (isFirst) {
            isFirst = false;
            helper.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of events whose handlers touch this fragment's views and helper.
        EventBus.getDefault().unregister(this);
    }
}
