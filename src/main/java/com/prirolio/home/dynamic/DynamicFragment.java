/*
 * Shows a paged, pull-to-refresh list of nearby moments for the city of the current location.
 * Refresh and load-more both set the shared page field, ask for location permission, and on
 * success call loadData. loadData fetches one page and either replaces the list with a new adapter
 * (first page) or appends another adapter segment (later pages). A location event starts the first
 * refresh, and later ones only while the parent's current position is 0. Delete and comment-count
 * events are applied in place to the beans held by each page's adapter, and the fragment stays
 * registered with EventBus from initView until onDestroy.
 */
package com.prirolio.home.dynamic;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.base.BasicFragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.event.LocationEvent;
import com.prirolio.baseres.event.MomentRefreshEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.location.LocationMsg;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;
import com.prirolio.home.HomeFragment;
import com.prirolio.home.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends BasicFragment implements RecyclerViewHelper.OnRefreshListener,
        RecyclerViewHelper.OnLoadMoreListener {

    /**
     * Owns the list and refresh views; it is created in initView, so initEvent and every load
     * depend on initView having run first.
     */
    private RecyclerViewHelper helper;
    /**
     * Zero-based index of the page to request; loadData sends page + 1 to the server.
     */
    private int page = 0;
    /**
     * True until the first location event, which always triggers a refresh whatever tab the parent
     * shows.
     */
    private boolean isFirst = true;

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        RecyclerView list = obtainView(R.id.list);
        helper = new RecyclerViewHelper(getActivity(), list, refreshLayout);
    }

    @Override
    public void initEvent() {
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes loadData send page 1 and replace the whole list instead of
        // appending.
        page = 0;
        PermissionUtils.requestLocationPermission(getActivity(), new CustomPermissionListener(getActivity(), helper) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadData();
            }
        });

    }

    @Override
    public void onLoadMore(int p) {
        // Stores p - 1 so that loadData, which adds 1, sends p itself; for example p = 3 sets page
        // 2, sends "3", and since 2 is not 0 the result is appended.
        page = p - 1;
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
        // Without a location there is no city to query, so helper.stop() is called and no request
        // is made.
        if (msg == null) {
            helper.stop();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "NEARBY");
            params.put("city_name", msg.getCity());
            final int requestPage = page;
            params.put("page", String.valueOf(requestPage + 1));
            ApiHelper.doGetWithParams("v1/feeds/other-circle", params, new ApiResultSubscriber() {
                @Override
                public void onResponse(JsonElement json) {
                    // Reads the circle_list array from the response object and maps it to
                    // DynamicBean objects with Gson; the TypeToken keeps the List element type
                    // that erasure would otherwise lose.
                    JsonObject obj = json.getAsJsonObject();
                    JsonArray array = obj.getAsJsonArray("circle_list");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<DynamicBean>>() {
                    }.getType();
                    List<DynamicBean> dynamicList = gson.fromJson(array, type);
                    // The value of page at request time is used, not the value when the response
                    // arrives.
                    if (requestPage == 0) {
                        // Page 0 drops all earlier segments; each later page becomes its own
                        // adapter, so the loaded data is spread over several DynamicListAdapter
                        // lists.
                        helper.setAdapter(new DynamicListAdapter(dynamicList));
                    } else {
                        helper.addAdapter(new DynamicListAdapter(dynamicList));
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        HomeFragment parent = (HomeFragment) getParentFragment();
        int pos = parent.getCurrentPos();
        // After the first event, location updates refresh only while the parent's current position
        // is 0.
        if (isFirst || pos == 0) {
            isFirst = false;
            onRefresh();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentRefreshEvent(MomentRefreshEvent event) {
        String id = event.getMomentId();
        // Every page's adapter is searched because the moment could be in any loaded segment.
        for (DelegateAdapter.Adapter adapter : helper.getAdapterList()) {
            if (adapter instanceof DynamicListAdapter) {
                for (DynamicBean dynamicBean : ((DynamicListAdapter) adapter).getDynamicList()) {
                    if (StringUtils.equals(dynamicBean.getId(), id)) {
                        //删除
                        if (event.getType() == MomentRefreshEvent.DELETE_TYPE) {
                            ((DynamicListAdapter) adapter).getDynamicList().remove(dynamicBean);
                            adapter.notifyDataSetChanged();
                            // Breaking right after remove stops iterating the list that was just
                            // changed; it ends only the inner loop, so the remaining adapters are
                            // still searched.
                            break;
                        }
                        //更新评论数量
                        if (event.getType() == MomentRefreshEvent.UPDATE_COMMENT_TYPE) {
                            dynamicBean.setCommentCount(event.getCommentNum());
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.common_list;
    }
}
