/*
 * Builds a discovery page that fetches home data for the current city or location and fills two
 * banners plus lists of bars, managers, parties, groups and news. A pull-to-refresh, started by
 * the user or by a location or city-choice event, calls refresh(), which loads news and, once
 * location permission is granted, requests the home endpoint. That response fixes cityId and then
 * starts the bar, manager and group requests, while the party list loads through a posted
 * BarPartyRefreshEvent. The cityId field is shared state read by every loader and by the
 * navigation clicks. The group request's completion, a home-request failure or denied permission
 * ends the refresh animation.
 */
package com.prirolio.bar;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.base.BasicFragment;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.LogUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prirolio.bar.group.GroupNearBean;
import com.prirolio.bar.group.GroupNearListAdapter;
import com.prirolio.bar.info.InfoListAdapter;
import com.prirolio.bar.info.InformationBean;
import com.prirolio.bar.list.BannerHolderView;
import com.prirolio.bar.list.adapter.RecommendedBarListAdapter;
import com.prirolio.bar.list.bean.BarBannerBean;
import com.prirolio.bar.list.bean.BarListBean;
import com.prirolio.bar.list.bean.NearBarBean;
import com.prirolio.bar.manager.ManagerBean;
import com.prirolio.bar.manager.ManagerListInFoundAdapter;
import com.prirolio.bar.party.PartyBean;
import com.prirolio.bar.party.list.PartyListInFoundAdapter;
import com.prirolio.baseres.bean.AreaBean;
import com.prirolio.baseres.event.BarPartyRefreshEvent;
import com.prirolio.baseres.event.CityChooseEvent;
import com.prirolio.baseres.event.LocationEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.location.LocationMsg;
import com.prirolio.baseres.manager.CacheManager;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bar/FoundPage")
public class FoundFragment extends BasicFragment implements View.OnClickListener {

    /**
     * The spinner is stopped only by finishRefreshing calls in the permission-failure, home-error
     * and group-response paths, so a refresh stays open until one of those runs.
     */
    private TwinklingRefreshLayout refreshLayout;
    private TextView cityTV, searchBtn, noBarTV, noManagerTV, noPartyTV, noGroupTV;
    private RecyclerView reserveRV, managerRV, partyRV, groupRV;
    private ImageView reserveNowIV;
    private TextView reserveTimeTV, reserveHintTV, managerMoreTV, partyMoreTV, groupMoreTV;
    private ConvenientBanner banner;
    private ConvenientBanner bannerAdvertise;
    private RecommendedBarListAdapter recommendedBarListAdapter;
    private ManagerListInFoundAdapter managerListInFoundAdapter;
    private PartyListInFoundAdapter partyListInFoundAdapter;
    private GroupNearListAdapter groupNearListAdapter;
    /**
     * Set by the home response or a city choice, then sent as city_id by the loaders and passed to
     * the list screens; a blank value makes the manager and group loaders fall back to
     * coordinates.
     */
    private String cityId;
    /**
     * Lets only the first LocationEvent seen by this instance start a refresh; it is never reset
     * to false.
     */
    private boolean hasRefreshByLocate = false;

    private RecyclerView infoRV;
    private InfoListAdapter infoListAdapter;
    private TextView infoMoreTV;


    @Override
    public int setLayout() {
        return R.layout.bar_found_layout;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroyView; the @Subscribe handlers below run on the
        // main thread.
        EventBus.getDefault().register(this);
        searchBtn = obtainView(R.id.searchBtn);
        cityTV = obtainView(R.id.cityTV);
        reserveTimeTV = obtainView(R.id.reserveTimeTV);
        reserveHintTV = obtainView(R.id.reserveHintTV);
        reserveNowIV = obtainView(R.id.reserveNowIV);
        noBarTV = obtainView(R.id.noBarTV);
        reserveRV = obtainView(R.id.reserveRV);
        managerMoreTV = obtainView(R.id.managerMoreTV);
        noManagerTV = obtainView(R.id.noManagerTV);
        managerRV = obtainView(R.id.managerRV);
        partyMoreTV = obtainView(R.id.partyMoreTV);
        noPartyTV = obtainView(R.id.noPartyTV);
        partyRV = obtainView(R.id.partyRV);
        groupMoreTV = obtainView(R.id.groupMoreTV);
        noGroupTV = obtainView(R.id.noGroupTV);
        groupRV = obtainView(R.id.groupRV);

        infoRV = obtainView(R.id.infoRV);
        infoMoreTV = obtainView(R.id.infoMoreTV);

        refreshLayout = obtainView(R.id.refreshLayout);
        banner = obtainView(R.id.banner);
        bannerAdvertise = obtainView(R.id.banner_advertise);

        // Bars, parties and groups scroll sideways in single rows.
        reserveRV.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));

        // Vertical scrolling is disabled so the list never scrolls by itself; the enclosing page
        // does the vertical scrolling.
        managerRV.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        partyRV.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));

        groupRV.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));

        infoRV.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Adapters start empty; each loader later swaps in its list with a setter followed by
        // notifyDataSetChanged.
        recommendedBarListAdapter = new RecommendedBarListAdapter(new ArrayList<NearBarBean>());
        managerListInFoundAdapter = new ManagerListInFoundAdapter(new ArrayList<ManagerBean>());
        partyListInFoundAdapter = new PartyListInFoundAdapter(new ArrayList<PartyBean>());
        groupNearListAdapter = new GroupNearListAdapter(new ArrayList<GroupNearBean>());
        infoListAdapter = new InfoListAdapter(new ArrayList<>());

        reserveRV.setAdapter(recommendedBarListAdapter);
        reserveRV.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        managerRV.setAdapter(managerListInFoundAdapter);
        partyRV.setAdapter(partyListInFoundAdapter);
        groupRV.setAdapter(groupNearListAdapter);
        groupRV.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

        infoRV.setAdapter(infoListAdapter);
    }


    @Override
    public void initEvent() {
        searchBtn.setOnClickListener(this);
        cityTV.setOnClickListener(this);
        reserveNowIV.setOnClickListener(this);
        managerMoreTV.setOnClickListener(this);
        partyMoreTV.setOnClickListener(this);
        groupMoreTV.setOnClickListener(this);
        infoMoreTV.setOnClickListener(this);

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.drawable.ic_arrow_downward);
        // ARGB value: white at alpha 0xAA, about 170 of 255, so the header text is partly
        // transparent.
        headerView.setTextColor(0xAAFFFFFF);
        refreshLayout.setHeaderView(headerView);
        // Only pull-down refresh is used; the lists load a fixed first page and never page
        // further.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Runs both for a user pull and for the startRefresh calls made by the location
                // and city-choice handlers.
                refresh();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields; greenChannel makes ARouter skip its
        // interceptors for each route.
        if (view == searchBtn) {
            ARouter.getInstance().build("/common/Search").greenChannel().navigation();
        } else if (view == cityTV) {
            // Defaults to an empty string so the extra always holds a string.
            String cityName = "";
            if (cityTV.getText() != null) {
                cityName = cityTV.getText().toString();
            }
            // The eventType constant is the same one onCityChooseEvent checks, which is how a
            // choice made for this page is told apart from other pages' choices.
            ARouter.getInstance()
                    .build("/home/ChooseCity")
                    .withInt("eventType", CityChooseEvent.EVENT_TYPE_CHOOSE_CITY_FOUND)
                    .withString("currentCityName", cityName)
                    .greenChannel().navigation();

        }  else if (view == reserveNowIV) {
            ARouter.getInstance()
                    .build("/bar/BarListNoPick")
                    .withString("cityId", cityId)
                    .greenChannel().navigation();

        } else if (view == managerMoreTV) {
            ARouter.getInstance()
                    .build("/bar/ManagerList")
                    .withString("cityID", cityId)
                    .greenChannel().navigation();
        } else if (view == partyMoreTV) {
            ARouter.getInstance()
                    .build("/bar/PartyList")
                    .greenChannel().navigation();
        } else if (view == groupMoreTV) {
            ARouter.getInstance()
                    .build("/social/GroupNear")
                    .withString("cityID", cityId)
                    .greenChannel().navigation();
        } else if (view == infoMoreTV) {
            ARouter.getInstance()
                    .build("/bar/InformationAct")
                    .greenChannel().navigation();
        }
    }

    public void refresh() {
        // News needs no location, so it loads before the permission request and still refreshes if
        // permission is denied.
        loadInfoData();
        PermissionUtils.requestLocationPermission(getActivity(), new CustomPermissionListener(getActivity()) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadLocation();
            }

            @Override
            public void onFail() {
                super.onFail();
                // With permission denied nothing else is requested, so the spinner must be stopped
                // here.
                refreshLayout.finishRefreshing();
            }
        });
    }

    private void loadLocation() {
        // Captured once and reused by the dependent loaders after the home response; a null value
        // sends the home request without coordinates and shows a toast.
        final LocationMsg msg = LocationManager.getInstance().getMsg();
        Map<String, String> params = new HashMap<>();
        if (msg != null) {
            params.put("lng", String.valueOf(msg.getLongitude()));
            params.put("lat", String.valueOf(msg.getLatitude()));
        }else{
            ToastUtil.showLongToast("定位失败！请检查权限");
        }
        // StringUtils.isSpace treats null or blank as absent, so city_id is sent only when a city
        // is already known.
        if (!StringUtils.isSpace(cityId)) {
            params.put("city_id", cityId);
        }
        // Bars, managers and groups are requested only inside this callback, so they use the
        // cityId returned here rather than the one held before.
        ApiHelper.doGetWithParams("v1/home", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                JsonObject object = json.getAsJsonObject();
                JsonObject city = object.getAsJsonObject("area");
                JsonObject cityID = object.getAsJsonObject("city");
                JsonArray bannerArray = object.getAsJsonArray("banner_list");

                //保存最新的区ID cityID
                AreaBean areaBean = new Gson().fromJson(city, new TypeToken<AreaBean>() {}.getType());
                BarListBean.CityBean cityBean = new Gson().fromJson(cityID, new TypeToken<BarListBean.CityBean>() {}.getType());
                List<BarBannerBean> bannerList = new Gson().fromJson(bannerArray, new TypeToken<List<BarBannerBean>>(){}.getType());

                //设置数据
                startCarousel(banner, bannerList);
                CacheManager.getInstance().savePlace(areaBean);
                cityTV.setText(cityBean.getName());
                // The server's city replaces any earlier cityId, so a city chosen by the user can
                // be changed by the home response.
                cityId = cityBean.getCityId();
                CacheManager.getInstance().saveCityID(cityId);

                // This fragment's own subscriber loads the party list from it; any other
                // registered subscriber also receives the new city.
                EventBus.getDefault().post(new BarPartyRefreshEvent(cityId));

                loadBarData(msg);
                loadManagerData(msg);

                // Started last; its response or error is what ends the refresh in the normal path.
                loadGroupData(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // None of the dependent loaders run after a home failure, so the spinner is
                // stopped here.
                refreshLayout.finishRefreshing();
            }
        });

        // Runs in parallel with the home request and does not depend on it; the single banner
        // object is wrapped in a one-item list, so startCarousel shows it without looping.
        ApiHelper.doGet("v1/home/banner_ad", new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                JsonObject object = json.getAsJsonObject();
                BarBannerBean bannerBean = new Gson().fromJson(object, new TypeToken<BarBannerBean>(){}.getType());
                List<BarBannerBean> bannerList = new ArrayList<>();
                bannerList.add(bannerBean);
                startCarousel(bannerAdvertise, bannerList);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * A null or empty list leaves the banner untouched. One item turns looping and dots off and
     * skips auto-turning. Two or more turn both on and advance every 5 seconds; for example, three
     * banners loop and advance one page every 5 seconds.
     */
    private void startCarousel(ConvenientBanner view, List<BarBannerBean> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
            if (bannerList.size() == 1) {
                view.setCanLoop(false);
                view.setPointViewVisible(false);
            } else {
                view.setCanLoop(true);
                view.setPointViewVisible(true);
                // Argument is in milliseconds: 5 * 1000 = 5000 ms.
                view.startTurning(5 * 1000);
            }
            view.setPages(new CBViewHolderCreator<BannerHolderView>() {
                @Override
                public BannerHolderView createHolder() {
                    return new BannerHolderView();
                }
            }, bannerList).setPageIndicator(new int[]{R.drawable.ic_page_indicator,
                            R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }


    /**
     * Unlike the manager and group loaders, this one sends both coordinates and city_id when both
     * are available, and it still runs with neither; it fetches the first page of 10.
     */
    public void loadBarData(final LocationMsg msg) {
        Map<String, String> params = new HashMap<>();
        if (msg != null) {
            params.put("lng", String.valueOf(msg.getLongitude()));
            params.put("lat", String.valueOf(msg.getLatitude()));
        }
        if (!StringUtils.isSpace(cityId)) {
            params.put("city_id", cityId);
        }
        params.put("page", String.valueOf(0));
        params.put("page_size", String.valueOf(10));
        ApiHelper.doGetWithParams("v1/stations/nearme", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                JsonArray stationArray = json.getAsJsonArray();
                List<NearBarBean> nearBarList = new Gson().fromJson(stationArray, new TypeToken<List<NearBarBean>>() {}.getType());
                // A null or empty result shows the no-bars placeholder and hides it again once
                // data arrives.
                if (nearBarList == null || nearBarList.size() == 0) {
                    noBarTV.setVisibility(View.VISIBLE);
                } else {
                    noBarTV.setVisibility(View.GONE);
                }
                // The adapter receives the parsed list as is, including null when the response has
                // no items.
                recommendedBarListAdapter.setBarList(nearBarList);
                recommendedBarListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A known cityId takes precedence over coordinates; with neither, the method returns without a
     * request and leaves the list and placeholder as they were. Only 3 managers are fetched.
     */
    private void loadManagerData(final LocationMsg msg) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isSpace(cityId)) {
            params.put("city_id", cityId);
        } else {
            if (msg == null) {
                return;
            }
            params.put("lng", String.valueOf(msg.getLongitude()));
            params.put("lat", String.valueOf(msg.getLatitude()));
        }
        params.put("page", String.valueOf(0));
        params.put("page_size", String.valueOf(3));
        ApiHelper.doGetWithParams("v1/role/leasees", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                List<ManagerBean> beanList = new Gson().fromJson(json,
                        new TypeToken<List<ManagerBean>>() {}.getType());
                if (beanList == null || beanList.size() == 0) {
                    noManagerTV.setVisibility(View.VISIBLE);
                } else {
                    noManagerTV.setVisibility(View.GONE);
                }
                managerListInFoundAdapter.setBeanList(beanList);
                managerListInFoundAdapter.notifyDataSetChanged();
            }
        });

    }

    private void loadPartyData() {
        Map<String, String> params = new HashMap<>();
        // cityId is sent as is, with no blank check, unlike the other loaders.
        params.put("city_id", cityId);
        params.put("page", String.valueOf(0));
        params.put("page_size", String.valueOf(10));

        ApiHelper.doGetWithParams("v1/party/list", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                List<PartyBean> partyList = new Gson().fromJson(json, new TypeToken<List<PartyBean>>() {
                }.getType());
                if (partyList == null || partyList.size() == 0) {
                    noPartyTV.setVisibility(View.VISIBLE);
                } else {
                    noPartyTV.setVisibility(View.GONE);
                }
                partyListInFoundAdapter.setPartyList(partyList);
                partyListInFoundAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same city-or-coordinates rule as loadManagerData, but fetches 10 groups, and its callbacks
     * are the ones that end a normal refresh.
     */
    private void loadGroupData(final LocationMsg msg) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isSpace(cityId)) {
            params.put("city_id", cityId);
        } else {
            if (msg == null) {
                return;
            }
            params.put("lng", String.valueOf(msg.getLongitude()));
            params.put("lat", String.valueOf(msg.getLatitude()));
        }
        params.put("page", String.valueOf(0));
        params.put("page_size", String.valueOf(10));

        ApiHelper.doGetWithParams("v1/group/near-list", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                List<GroupNearBean> beanList = new Gson().fromJson(json,
                        new TypeToken<List<GroupNearBean>>() {}.getType());
                if (beanList == null || beanList.size() == 0) {
                    noGroupTV.setVisibility(View.VISIBLE);
                } else {
                    noGroupTV.setVisibility(View.GONE);
                }
                groupNearListAdapter.setBeanList(beanList);
                groupNearListAdapter.notifyDataSetChanged();
                // Stops the spinner even though the party and bar responses may still be arriving.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                refreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * Fetches the first 3 news items; the "more" link is shown only when at least one item comes
     * back.
     */
    private void loadInfoData() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", String.valueOf(0));
        paramMap.put("page_size", String.valueOf(3));

        ApiHelper.doGetWithParams("v1/news", paramMap, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                InformationBean bean = new Gson().fromJson(json,
                        new TypeToken<InformationBean>() {}.getType());
                infoListAdapter.setNewsList(bean.getNews());
                infoListAdapter.notifyDataSetChanged();

                // Here the "more" link is toggled, not an empty-state placeholder.
                if(bean.getNews() == null || bean.getNews().size() == 0){
                    infoMoreTV.setVisibility(View.GONE);
                } else {
                    infoMoreTV.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Posted once the current city is known; the party section loads for that city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarPartyRefreshEvent(BarPartyRefreshEvent event) {
        loadPartyData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        LogUtils.i("devlog", "FoundFragment -- onLocationEvent() hasRefreshByLocate=" + hasRefreshByLocate );
        // Only the first event runs: it shows the reported city if non-empty and starts one
        // refresh; later events are only logged.
        if (!hasRefreshByLocate) {
            if (!TextUtils.isEmpty(event.getCity())) {
                cityTV.setText(event.getCity());
            }
            hasRefreshByLocate = true;
            // Triggers onRefresh and therefore refresh(), the same path as a user pull.
            refreshLayout.startRefresh();
        }
    }

    /**
     * Being sticky, a choice posted while this fragment was not registered is still delivered when
     * it registers. Events for other pages are ignored and left sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCityChooseEvent(CityChooseEvent event) {
        if(event.getEventType() == CityChooseEvent.EVENT_TYPE_CHOOSE_CITY_FOUND){
            cityTV.setText(event.getCityName());
            cityId = event.getCityId();
            // Cached and stored before the refresh so loadLocation sends the chosen city_id on the
            // next home request.
            CacheManager.getInstance().saveCityID(cityId);
            refreshLayout.startRefresh();

            //remove sticky event
            EventBus.getDefault().removeStickyEvent(CityChooseEvent.class);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page-timing analytics, started here and ended in onPause with the same page name.
        MobclickAgent.onPageStart("发现");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发现");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView, so no events reach this fragment after its view
        // is gone.
        EventBus.getDefault().unregister(this);
    }
}
