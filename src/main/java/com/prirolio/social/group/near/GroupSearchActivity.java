/*
 * Searches nearby groups by name and shows the results as pages in a pull-to-refresh list. Nothing
 * loads on open: the keyboard's search action stores the typed text and, unless it is blank,
 * starts a refresh. Refresh and load-more set page, request location permission, and call loadData
 * once it is granted. loadData queries v1/group/near-list with city, location, name and page,
 * replacing the list for page 0 and appending for later pages.
 */
package com.prirolio.social.group.near;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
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

@Route(path = "/social/GroupSearch")
public class GroupSearchActivity extends BaseActivity implements
        TextView.OnEditorActionListener,
        RecyclerViewHelper.OnRefreshListener,
        RecyclerViewHelper.OnLoadMoreListener,
        View.OnClickListener{

    private RecyclerViewHelper helper;
    private EditText           searchET;
    private TextView           cancelTV;
    @Autowired
    String                     cityID;
    /**
     * Last submitted query, set only in onEditorAction; load-more reuses it, so paging stays on
     * one search until a new one is submitted.
     */
    private String             searchStr;
    private int page = 0;

    @Override
    public void initView() {
        super.initView();
        RecyclerView list          = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        searchET = obtainView(R.id.searchET);
        cancelTV = obtainView(R.id.cancelTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        cancelTV.setOnClickListener(this);
        searchET.setOnEditorActionListener(this);
        helper.setNullDataStr("抱歉，未找到相关圈子");
        helper.setOnRefreshListener(this);
        // Unlike the nearby list, no refresh is started here, so results appear only after a
        // search.
        helper.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the reply replace the current results instead of appending.
        page = 0;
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
        // Stores the helper's page index, e.g. 2, so loadData sends page=2 and the reply is
        // appended.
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
        LocationMsg msg = LocationManager.getInstance().getMsg();
        Map<String, String> params = new HashMap<>();
        if(!StringUtils.isSpace(cityID)){
            params.put("city_id", cityID);
        }
        if(msg != null){
            params.put("lng", String.valueOf(msg.getLongitude()));
            params.put("lat", String.valueOf(msg.getLatitude()));
        }
        // The name is added only after this check, so typed text alone never triggers a request; a
        // city or a location is required.
        if(params.size() == 0){
            helper.stop();
        }else{
            params.put("name", searchStr);
            // Copied so the reply is placed by the page it requested, even if page changes before
            // the reply arrives.
            final int requestPage = page;
            params.put("page", String.valueOf(requestPage));
            ApiHelper.doGetWithParams("v1/group/near-list", params, new ApiResultSubscriber(helper) {
                @Override
                public void onResponse(JsonElement json) {
                    List<GroupNearBean> beanList = new Gson().fromJson(json, new TypeToken<List<GroupNearBean>>(){}.getType());
                    // A JSON null reply becomes an empty list, which an empty result set also
                    // gives.
                    if (beanList == null) {
                        beanList = new ArrayList<>();
                    }
                    // Page 0 replaces the results with a fresh adapter; later pages add one more
                    // adapter.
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
        // cancelTV is the only view given this listener, so any click here means cancel.
        finish();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true only for the search action marks it as handled; other editor actions keep
        // their default handling.
        boolean result = false;
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            result = true;
            searchStr = searchET.getText().toString();
            // Text that StringUtils.isSpace accepts still marks the action handled but starts no
            // refresh; searchStr is already updated, so a later pull-to-refresh sends that text.
            if(!StringUtils.isSpace(searchStr)){
                helper.onRefresh();
            }
        }
        return result;
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_search;
    }

    @Override
    public String getPageName() {
        return "搜索圈子";
    }
}
