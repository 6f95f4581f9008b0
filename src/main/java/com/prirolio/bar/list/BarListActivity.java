/*
 * Shows bars near the device's location for one city, with pull-to-refresh and paged loading. A
 * refresh first asks for location permission. It then calls v1/home with the current coordinates
 * and the optional city id, caches the returned area and city, shows the city name and posts a
 * BarPartyRefreshEvent. After that it loads page 1 of v1/stations/nearme, and load-more requests
 * later pages the same way. cityId and page are shared state: cityId comes from the intent, from
 * the server's city or from chosen-city events, and each request sends it when it is not blank. A
 * sticky CityChooseEvent and the first LocationEvent each restart the refresh.
 */
package com.prirolio.bar.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.prirolio.baseres.base.BaseActivity;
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

@Route(path = "/bar/BarListNoPick")
public class BarListActivity extends BaseActivity implements View.OnClickListener,
        RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {

    /**
     * Filled from the "cityId" intent extra by ARouter injection and may be null or blank;
     * requests leave out city_id until v1/home or a city choice supplies one.
     */
    @Autowired
    String cityId;

    private LinearLayout chooseCityLayout;
    private ImageView backIV;
    private TextView cityTV;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView list;

    private RecyclerViewHelper helper;
    /**
     * 1-based page for the next v1/stations/nearme request; page 1 replaces the list and higher
     * pages append to it.
     */
    private int page = 1;
    /**
     * Lets only the first LocationEvent trigger a refresh.
     */
    private boolean isFirst = true;


    @Override
    public void initView() {
        backIV = obtainView(R.id.backIV);
        chooseCityLayout = obtainView(R.id.chooseCityLayout);
        cityTV = obtainView(R.id.cityTV);
        refreshLayout = obtainView(R.id.refreshLayout);
        list = obtainView(R.id.list);
    }

    @Override
    public void initEvent() {
        helper = new RecyclerViewHelper(this, list, refreshLayout);

        backIV.setOnClickListener(this);
        chooseCityLayout.setOnClickListener(this);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);

        // Registered after the helper and views exist, because registering delivers any pending
        // sticky CityChooseEvent, and its handler uses both.
        EventBus.getDefault().register(this);

        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        // Loading waits for location permission; the listener is also handed the helper, and only
        // onSuccess continues to loadRefreshData.
        PermissionUtils.requestLocationPermission(BarListActivity.this, new CustomPermissionListener(this, helper) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadRefreshData();
            }
        });
    }

    private void loadRefreshData() {
        LocationMsg msg = LocationManager.getInstance().getMsg();
        // Without a location message no request is made: helper.stop() is called and nothing loads
        // until a later refresh, such as the one onLocationEvent triggers.
        if (msg == null) {
            helper.stop();
            return;
        }
        // Resets paging so the loadData call at the end of this chain fetches page 1 and replaces
        // the adapter.
        page = 1;
        Map<String, String> params = new HashMap<>();
        params.put("lng", String.valueOf(msg.getLongitude()));
        params.put("lat", String.valueOf(msg.getLatitude()));
        if (!StringUtils.isSpace(cityId)) {
            params.put("city_id", cityId);
        }
        // onResponse chains into loadData, so the list fetch starts only after the city has been
        // resolved here.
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
                // Replaces the requested city id with the server's city, so the following list
                // request and all later pages use it.
                cityId = cityBean.getCityId();
                CacheManager.getInstance().saveCityID(cityId);

                // Posts the resolved city id to BarPartyRefreshEvent subscribers before the list
                // is loaded.
                EventBus.getDefault().post(new BarPartyRefreshEvent(cityId));

                loadData();
            }
        });
    }

    @Override
    public void onLoadMore(int newPage) {
        // Takes the helper's page number as is, because this screen counts pages from 1; for
        // example, newPage 2 requests page 2, and those results are appended.
        page = newPage;
        PermissionUtils.requestLocationPermission(BarListActivity.this, new CustomPermissionListener(this, helper) {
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
            // Captured per request so the reply chooses between replace and append by the page it
            // asked for, even if page changes before the reply arrives.
            final int requestPage = page;
            Map<String, String> params = new HashMap<>();
            params.put("lng", String.valueOf(msg.getLongitude()));
            params.put("lat", String.valueOf(msg.getLatitude()));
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
                    // Page 1 installs a fresh adapter; any other page passes a new adapter to
                    // helper.addAdapter.
                    if (requestPage == 1) {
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
        if (view == backIV) {
            finish();
        } else if (view == chooseCityLayout) {
            // Sends the city label shown now to the city picker, or an empty string if the view
            // has no text.
            String cityName = "";
            if(cityTV.getText()!=null){
                cityName = cityTV.getText().toString();
            }
            // greenChannel skips ARouter interceptors for this navigation.
            ARouter.getInstance().build("/home/ChooseCity")
                    .withString("currentCityName",cityName)
                    .greenChannel()
                    .navigation();
        }
    }

    /**
     * Sticky, so a city chosen before this activity registered is still applied when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCityChooseEvent(CityChooseEvent event) {
        cityTV.setText(event.getCityName());
        cityId = event.getCityId();
        CacheManager.getInstance().saveCityID(cityId);
        helper.onRefresh();

        // Removing the sticky event after handling it keeps the event from being delivered again
        // to the next subscriber that registers.
        EventBus.getDefault().removeStickyEvent(CityChooseEvent.class);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        // The initial refresh may run before any location is known; the first LocationEvent
        // retries once, and later events are ignored.
        if (isFirst) {
            isFirst = false;
            helper.onRefresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to the destroyed activity, whose views and helper the handlers
        // touch.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.bar_fragment_bar_list;
    }

    @Override
    public String getPageName() {
        return "夜店列表";
    }
}
