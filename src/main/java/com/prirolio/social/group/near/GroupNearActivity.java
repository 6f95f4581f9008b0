/*
 * Lists groups near the user as pages in a pull-to-refresh list driven by RecyclerViewHelper.
 * initEvent wires the listeners and asks the helper to refresh. Refresh and load-more both set
 * page, request location permission, and call loadData once it is granted. loadData builds the
 * query from cityID and the last known location and calls v1/group/near-list; page 0 replaces the
 * adapter, while each later page adds another GroupNearListAdapter. Header taps close the page,
 * open search with the same cityID, or open group creation.
 */
package com.prirolio.social.group.near;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.location.LocationMsg;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;
import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/social/GroupNear")
public class GroupNearActivity extends BaseActivity implements
        RecyclerViewHelper.OnRefreshListener,
        RecyclerViewHelper.OnLoadMoreListener,
        View.OnClickListener{

    /**
     * Results reach the screen only through this helper's setAdapter and addAdapter; stop is
     * called when no query can be built.
     */
    private RecyclerViewHelper helper;
    private RelativeLayout     searchLayout;
    private RelativeLayout     createLayout;
    private View               backView;
    /**
     * Page to request, 0 for the first. The callbacks set it and loadData reads it when the
     * permission grant arrives.
     */
    private int page = 0;

    /**
     * From the "cityID" intent extra; may be null or blank, and then no city filter is sent.
     */
    @Autowired
    String                     cityID;

    @Override
    public void initView() {
        super.initView();
        RecyclerView list          = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        searchLayout = obtainView(R.id.searchLayout);
        createLayout = obtainView(R.id.createLayout);
        backView = obtainView(R.id.backView);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        searchLayout.setOnClickListener(this);
        createLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        helper.setNullDataStr("暂无圈子");
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Starts a refresh as soon as the page opens rather than waiting for a pull.
        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 before the permission check makes the reply replace the adapter instead
        // of appending.
        page = 0;
        // loadData runs only after the permission listener reports success; super.onSuccess is
        // called first so CustomPermissionListener's own handling still happens.
        PermissionUtils.requestLocationPermission(this, new CustomPermissionListener(this, helper){
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadData();
            }
        });
    }

    @Override
    public void onLoadMore(int pageIndex) {
        // pageIndex comes from the helper, e.g. 1 for the second page, so loadData sends page=1
        // and the reply is appended.
        page = pageIndex;
        PermissionUtils.requestLocationPermission(this, new CustomPermissionListener(this, helper){
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadData();
            }
        });
    }

    private void loadData(){
        // Last location held by LocationManager; when it is null, lng and lat are left out.
        LocationMsg msg = LocationManager.getInstance().getMsg();
        Map<String, String> params = new HashMap<>();
        if(!StringUtils.isSpace(cityID)){
            params.put("city_id", cityID);
        }
        if(msg != null){
            params.put("lng", String.valueOf(msg.getLongitude()));
            params.put("lat", String.valueOf(msg.getLatitude()));
        }
        // With neither a city nor a location there is nothing to query by, so the helper is
        // stopped and no request is sent.
        if(params.size() == 0){
            helper.stop();
        }else{
            // page is copied into a final local so the callback chooses replace or append by the
            // page this request asked for, even if page changes before the reply.
            final int requestPage = page;
            params.put("page", String.valueOf(requestPage));
            ApiHelper.doGetWithParams("v1/group/near-list", params, new ApiResultSubscriber(helper) {
                @Override
                public void onResponse(JsonElement json) {
                    List<GroupNearBean> beanList = new Gson().fromJson(json, new TypeToken<List<GroupNearBean>>(){}.getType());
                    // A JSON null reply makes Gson return null; an empty list keeps the adapter
                    // code below free of null checks.
                    if (beanList == null) {
                        beanList = new ArrayList<>();
                    }
                    // Page 0 swaps in a fresh adapter and drops the old rows; later pages add one
                    // more adapter through addAdapter.
                    if(requestPage == 0){
                        helper.setAdapter(new GroupNearListAdapter(beanList));
                    }else{
                        helper.addAdapter(new GroupNearListAdapter(beanList));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if(view == backView){
            finish();
        }else if(view == searchLayout){
            // Passes cityID on so the search page applies the same city filter.
            ARouter.getInstance().build("/social/GroupSearch")
                    .withString("cityID", cityID)
                    .navigation();
        }else if(view == createLayout){
            ARouter.getInstance().build("/social/GroupCreate").navigation();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_near;
    }

    @Override
    public String getPageName() {
        return "附近的圈子";
    }
}
