/*
 * Lists nearby demand activities with pull-to-refresh and paging. Every load first requests
 * location permission and needs a last known location. Refresh and load-more both request
 * permission and, on success, call loadData, which takes the page from the helper and from it
 * decides whether to replace or append the adapter. A DemandRefreshEvent on the EventBus starts
 * the same refresh path; the fragment registers in initView and unregisters in onDestroyView.
 */
package com.prirolio.user.manage.manager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.selvenor.base.BaseV4Fragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.event.DemandRefreshEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.location.LocationMsg;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;
import com.prirolio.user.R;
import com.prirolio.user.demand.DemandBean;
import com.prirolio.user.demand.list.DemandListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DemandListFragment extends BaseV4Fragment
        implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {
    private RecyclerViewHelper helper;
    private String managerId;

    @Override
    public void initView() {
        // Registration is paired with the unregister in onDestroyView, so each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this);

        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(getContext(), list, refreshLayout);
        helper.setNullDataStr("还没有人发布哦~");

        managerId = UserManager.getInstance().getManagerID();
    }

    @Override
    public void initEvent() {
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Listeners are attached before the first refresh, which is started right away instead of
        // waiting for a pull gesture.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // loadData runs only after the permission listener reports success, and super.onSuccess()
        // runs before it.
        PermissionUtils.requestLocationPermission(getActivity(), new CustomPermissionListener(getActivity(), helper) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadData();
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        // The page argument is ignored; loadData reads helper.getPage() instead, so refresh and
        // load-more send the same request shape.
        PermissionUtils.requestLocationPermission(getActivity(), new CustomPermissionListener(getActivity(), helper) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadData();
            }
        });
    }

    private void loadData() {
        LocationMsg msg = LocationManager.getInstance().getMsg();
        // With no location fix, it calls helper.stop() so the list does not wait for a response,
        // and it sends no request.
        if (msg == null) {
            helper.stop();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("lng", String.valueOf(msg.getLongitude()));
        params.put("lat", String.valueOf(msg.getLatitude()));
        // Coordinates and page go out as strings. For example, at page 2 the request carries
        // page=2 along with the current lng and lat.
        params.put("page", String.valueOf(helper.getPage()));

        ApiHelper.doGetWithParams("v1/activity/list", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<DemandBean> beanList = new Gson().fromJson(json,
                        new TypeToken<List<DemandBean>>(){}.getType());

                // Page 1 replaces the whole list. Any later page appends its own
                // DemandListAdapter, giving one adapter per loaded page.
                if (helper.getPage() == 1) {
                    helper.setAdapter(new DemandListAdapter(beanList));
                } else {
                    helper.addAdapter(new DemandListAdapter(beanList));
                }
            }
        });
    }

    /**
     * Delivered on the main thread because onRefresh shows a permission request and touches the
     * list helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDemandRefreshEvent(DemandRefreshEvent event) {
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after the view is destroyed, so events stop reaching a fragment whose helper
        // points at a dead view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.common_list;
    }
}
