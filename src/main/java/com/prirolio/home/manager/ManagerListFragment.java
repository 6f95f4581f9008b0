/*
 * Fragment that shows available managers in a two-column grid, with pull-to-refresh and load-more
 * paging. A refresh first asks for location permission. With a location fix it calls v1/home to
 * resolve the city, which sets the label and cityID, and then requests v1/role/leasees. Without a
 * fix it requests the list by city alone, if a city is known. Page 1 replaces beanList, which the
 * adapter shares, and later pages append to it. An empty later page turns load-more off until the
 * next refresh. A loadGeneration counter discards responses from superseded loads. Refreshes are
 * started by view clicks and by EventBus events for city choice, the first location fix and
 * hiring. The fragment registers with EventBus in initEvent and unregisters in onDestroy.
 */
package com.prirolio.home.manager;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.LogUtils;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prirolio.baseres.base.BaseFragment;
import com.prirolio.baseres.bean.AreaBean;
import com.prirolio.baseres.event.CityChooseEvent;
import com.prirolio.baseres.event.HireManagerEvent;
import com.prirolio.baseres.event.LocationEvent;
import com.prirolio.baseres.event.SwitchTabEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.location.LocationMsg;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;
import com.prirolio.home.R;
import com.prirolio.home.city.CityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManagerListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by the host and called when the chatting area is tapped. It may be null.
     */
    private OnChattingClickListener mOnChattingClickListener;

    private LinearLayout chattingLayout;
    private TwinklingRefreshLayout refreshLayout;
    private TextView locationTV;
    private RecyclerView mRecyclerView;
    private ManagerHomeListAdapter adapter;
    private View noDataLayout;
    private TextView noDataTV;
    private TextView noDataWithBGTV;
    // 是否是第一次请求定位
    private boolean isFirst = true;

    /**
     * Comes from the v1/home response or the city picker. It is sent as city_id whenever it is not
     * blank.
     */
    private String cityID;

    /**
     * The next page to request. A pull refresh resets it to 1, and it grows only after a
     * successful list response.
     */
    private int page = 1;
    /**
     * Whether the pending operation is a load-more rather than a refresh. finishLoading relies on
     * it.
     */
    private boolean loadingMore = false;
    /**
     * Increased on every refresh so that list responses from an earlier load are ignored.
     */
    private int loadGeneration = 0;
    /**
     * The same instance is handed to the adapter and never reassigned, so clearing or appending
     * here and then notifying updates the grid.
     */
    private List<ManagerBean> beanList = new ArrayList<>();

    @Override
    public void initView() {
        refreshLayout = (TwinklingRefreshLayout) obtainView(R.id.refreshLayout);
        chattingLayout = (LinearLayout) obtainView(R.id.chattingLayout);
        locationTV = (TextView) obtainView(R.id.locationTV);
        mRecyclerView = (RecyclerView) obtainView(R.id.recyclerView);
        noDataLayout = obtainView(R.id.noDataLayout);
        noDataWithBGTV = (TextView) obtainView(R.id.noDataWithBGTV);
        noDataWithBGTV.setVisibility(View.VISIBLE);
        noDataTV = (TextView) obtainView(R.id.noDataTV);
        // This default prompt is replaced by a no-managers message when a page-1 response comes
        // back empty.
        noDataTV.setText("点击重新刷新");
    }

    @Override
    public void initEvent() {
        // Registering here also delivers any pending sticky CityChooseEvent, so a city picked
        // before registration still applies.
        EventBus.getDefault().register(this);
        chattingLayout.setOnClickListener(this);
        locationTV.setOnClickListener(this);
        noDataLayout.setOnClickListener(this);
        noDataWithBGTV.setOnClickListener(this);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.drawable.ic_arrow_downward);
        headerView.setTextColor(0xaaffffff);
        refreshLayout.setHeaderView(headerView);

        adapter = new ManagerHomeListAdapter(beanList);
        // Two cells per row, matching the card layout the adapter inflates.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull refresh starts again from page 1 and marks the operation as a refresh. It
                // bumps the generation so in-flight list responses are dropped. It also re-enables
                // load-more in case an earlier empty page turned it off.
                page = 1;
                loadingMore = false;
                loadGeneration++;
                refreshLayout.setEnableLoadmore(true);
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps page as it is, because page already points past the last page
                // that loaded successfully.
                loadingMore = true;
                refresh();
            }
        });
    }

    /**
     * 刷新当前位置信息和管家信息
     */
    public void refresh() {
        PermissionUtils.requestLocationPermission(getActivity(), new CustomPermissionListener(getActivity()) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // No location fix is available here, even though permission was granted.
                LocationMsg msg = LocationManager.getInstance().getMsg();
                if (msg == null) {
                    // 虽然定位获取失败了，但是打开过城市列表之后，cityID是有值的
                    if (!TextUtils.isEmpty(cityID)) {
                        // With a null location, the list request carries only city_id.
                        loadManagerData(null);
                    } else {
                        // With neither a location nor a city there is nothing to request, so only
                        // the indicator is closed.
                        finishLoading();
                    }
                } else {
                    loadLocation(msg);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                finishLoading();
            }
        });
    }

    /**
     * 加载定位信息
     */
    private void loadLocation(final LocationMsg msg) {
        Map<String, String> params = new HashMap<>();
        params.put("lng", String.valueOf(msg.getLongitude()));
        params.put("lat", String.valueOf(msg.getLatitude()));
        // A city chosen earlier is sent along with the coordinates.
        if (!StringUtils.isSpace(cityID)) {
            params.put("city_id", cityID);
        }
        ApiHelper.doGetWithParams("v1/home", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // The response must contain a "city" object. Its name becomes the label, and its
                // id replaces cityID before the list request that follows.
                JsonObject jsonObject = json.getAsJsonObject();
                JsonObject areaObject = jsonObject.getAsJsonObject("area");
                JsonObject cityObject = jsonObject.getAsJsonObject("city");
                AreaBean area = new Gson().fromJson(areaObject,
                        new TypeToken<AreaBean>() {
                        }.getType());
                CityBean city = new Gson().fromJson(cityObject,
                        new TypeToken<CityBean>() {
                        }.getType());

                locationTV.setText(city.getName());
                // Because cityID is stored here, later refreshes can still request by city if the
                // location fix is lost.
                cityID = city.getId();
                loadManagerData(msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finishLoading();
            }
        });
    }

    /**
     * 加载空闲管家
     */
    private void loadManagerData(LocationMsg msg) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isSpace(cityID)) {
            params.put("city_id", cityID);
        }
        if (msg != null) {
            params.put("lng", String.valueOf(msg.getLongitude()));
            params.put("lat", String.valueOf(msg.getLatitude()));
        }
        // Without a city and without coordinates the request is skipped, and page stays unchanged.
        if (params.size() == 0) {
            finishLoading();
            return;
        }
        params.put("page", String.valueOf(page));
        // Captures the generation at send time so the callbacks can tell whether a refresh has
        // started since.
        final int generation = loadGeneration;
        ApiHelper.doGetWithParams("v1/role/leasees", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // Example: a page-2 request goes out at generation 3, and a pull refresh then
                // raises the generation to 4. That late response is dropped, so it neither appends
                // to the new list nor advances page.
                if (generation != loadGeneration) {
                    return;
                }
                List<ManagerBean> tempList = new Gson().fromJson(json, new TypeToken<List<ManagerBean>>() {
                }.getType());
                // Page 1 replaces the whole list and toggles the empty view. Later pages only
                // append.
                if (page == 1) {
                    finishLoading();
                    beanList.clear();

                    if (tempList == null || tempList.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataTV.setText("当前没有空闲管家可以查看");
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        beanList.addAll(tempList);
                    }
                } else {
                    refreshLayout.finishLoadmore();
                    if (tempList == null || tempList.size() == 0) {
                        // An empty later page means there is no more data, so load-more stays off
                        // until onRefresh turns it back on.
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        beanList.addAll(tempList);
                    }
                }
                adapter.notifyDataSetChanged();
                // page advances after every accepted response, even an empty one. After page 1
                // loads, page is 2.
                page++;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A stale error is ignored and leaves the indicator open, because the newer load
                // closes it itself.
                if (generation != loadGeneration) {
                    return;
                }
                // page is not advanced on error, so the next load-more asks for the same page
                // again.
                finishLoading();
                if (adapter.getItemCount() == 0) {
                    // TODO: 显示请求失败的情况
                }
            }
        });
    }

    /**
     * Closes whichever indicator matches the operation in progress, as tracked by loadingMore.
     */
    private void finishLoading() {
        // Closes whichever indicator matches the operation in progress, as tracked by loadingMore.
        if (!loadingMore) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.home_fragment_manager;
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.recreation_manager);
    }

    @Override
    public void onClick(View v) {
        if (v == chattingLayout) {
            if (mOnChattingClickListener != null) {
                mOnChattingClickListener.onChattingClick();
            }
        } else if (v == locationTV) {
            // The current label is passed to the picker. eventType tags the resulting
            // CityChooseEvent so that onCityChooseEvent acts only on this screen's choice.
            String cityName = "";
            if (locationTV.getText() != null) {
                cityName = locationTV.getText().toString();
            }
            ARouter.getInstance()
                    .build("/home/ChooseCity")
                    .withString("currentCityName", cityName)
                    .withInt("eventType", CityChooseEvent.EVENT_TYPE_CHOOSE_CITY_HOME)
                    .greenChannel()
                    .navigation();
        } else if (v == noDataLayout) {
            // startRefresh goes through onRefresh, so paging state is reset before the reload.
            refreshLayout.startRefresh();
        } else if (v == noDataWithBGTV) {
            // Posts a tab switch for the host to handle. This fragment does nothing else here.
            EventBus.getDefault().post(new SwitchTabEvent(SwitchTabEvent.HOME_TAB));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCityChooseEvent(CityChooseEvent event) {
        // City choices posted with other event types are ignored.
        if (event.getEventType() == CityChooseEvent.EVENT_TYPE_CHOOSE_CITY_HOME) {
            locationTV.setText(event.getCityName());
            cityID = event.getCityId();
            refreshLayout.startRefresh();
            // The sticky event is removed after use, so registering again later does not apply the
            // same choice twice.
            EventBus.getDefault().removeStickyEvent(CityChooseEvent.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        LogUtils.i("greyson", "ManagerListFragment -- onLocationEvent() isFirst=" + isFirst);
        // Only the first location event triggers a refresh. Later ones are ignored, so each fix
        // does not reload the list.
        if (isFirst) {
            // The label is set from the location's city if a fix exists. v1/home may overwrite it
            // later.
            if (LocationManager.getInstance().getMsg() != null) {
                locationTV.setText(LocationManager.getInstance().getMsg().getCity());
            }
            isFirst = false;
            refreshLayout.startRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHireManagerEvent(HireManagerEvent event) {
        // Any hire event reloads the list from page 1.
        refreshLayout.startRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvent, so the event methods are not called after the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void setOnChattingClickListener(OnChattingClickListener onChattingClickListener) {
        mOnChattingClickListener = onChattingClickListener;
    }

    public interface OnChattingClickListener {
        public void onChattingClick();
    }
}
