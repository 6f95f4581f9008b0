/*
 * Drives a management screen with a header showing today's day and month and the role's station, a
 * card for the current partner, and a paged list of customers. initEvent wires the clicks, fetches
 * the partner and fills the card, then builds the list helper and triggers the first refresh.
 * Refresh replaces the list's adapter with one built from the unpaged list request, while each
 * load-more adds another adapter for the requested page. The partner kept in serviceBean is shared
 * with onClick, whose profile, friend and exit actions do nothing until that fetch has returned a
 * non-empty object.
 */
package com.prirolio.user.manage.service;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this route path so other screens can open it through ARouter.
 */
@Route(path = "/user/ServiceManage")
public class ServiceManageActivity extends BaseActivity
        implements View.OnClickListener, RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener{

    private TextView dateTV;

    private TextView monthTV;

    private LinearLayout exitLayout;

    private TextView barNameTV;

    private LinearLayout contentLayout;

    private LinearLayout clickLayout;

    private ImageView userIV;

    private TextView userNick;

    private TextView distanceTV;

    private LinearLayout sexLayout;

    private ImageView sexIcon;

    private TextView ageTV;

    private TextView constellationTV;

    private TextView addTV;

    private TextView customExitTV;

    /**
     * The list view, its swipe container and the helper created in initEvent, which routes refresh
     * and paging callbacks back to this activity.
     */
    private RecyclerView list;
    private RecyclerViewHelper helper;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Partner loaded in initEvent. It stays null when the server returns an empty object, which is
     * why onClick checks it before every partner action.
     */
    private ServiceBean serviceBean;

    @Override
    public int setLayout() {
        return R.layout.user_activity_service_manage;
    }

    @Override
    public void initView() {
        super.initView();
        dateTV = (TextView) obtainView(R.id.dateTV);
        monthTV = (TextView) obtainView(R.id.monthTV);
        exitLayout = (LinearLayout) obtainView(R.id.exitLayout);
        barNameTV = (TextView) obtainView(R.id.barNameTV);
        contentLayout = (LinearLayout) obtainView(R.id.contentLayout);
        clickLayout = (LinearLayout) obtainView(R.id.clickLayout);
        userIV = (ImageView) obtainView(R.id.userIV);
        userNick = (TextView) obtainView(R.id.userNick);
        distanceTV = (TextView) obtainView(R.id.distanceTV);
        sexLayout = (LinearLayout) obtainView(R.id.sexLayout);
        sexIcon = (ImageView) obtainView(R.id.sexIcon);
        ageTV = (TextView) obtainView(R.id.ageTV);
        constellationTV = (TextView) obtainView(R.id.constellationTV);
        addTV = (TextView) obtainView(R.id.addTV);
        customExitTV = (TextView) obtainView(R.id.customExitTV);
        refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        list = (RecyclerView) obtainView(R.id.list);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        exitLayout.setOnClickListener(this);
        clickLayout.setOnClickListener(this);
        addTV.setOnClickListener(this);
        customExitTV.setOnClickListener(this);
        dateTV.setText(TimeUtils.getNowTimeString("dd"));
        monthTV.setText(TimeUtils.getEnglishMonth());
        barNameTV.setText(UserManager.getInstance().getRoleStation());

        ApiHelper.doGet("v1/residentserve/partner", new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                // An empty JSON object means there is no current partner, so the card keeps its
                // inflated visibility and serviceBean stays null. The check compares serialized
                // text, so only the compact form "{}" counts as empty.
                if (!StringUtils.equals(json.toString(), "{}")) {
                    serviceBean = new Gson().fromJson(json, new TypeToken<ServiceBean>() {}.getType());
                    contentLayout.setVisibility(View.VISIBLE);
                    ImageLoaderManager.getInstance().displayImage(serviceBean.getUser().getAvatar(), userIV);
                    userNick.setText(serviceBean.getUser().getNickName());
                    distanceTV.setText(serviceBean.getUser().getDistance());
                    ageTV.setText(String.valueOf(serviceBean.getUser().getAge()));
                    constellationTV.setText(serviceBean.getUser().getConstellation());
                    if (StringUtils.equals(serviceBean.getUser().getGender(), "male")) {
                        sexLayout.setBackgroundResource(R.drawable.shape_male);
                        sexIcon.setImageResource(R.drawable.icon_sex_male);
                    } else {
                        sexLayout.setBackgroundResource(R.drawable.shape_female);
                        sexIcon.setImageResource(R.drawable.icon_sex_female);
                    }

                    // CHECKING applies the same grey waiting style as the exit action but leaves
                    // the view enabled. Taps then do nothing, because onClick acts only on
                    // PENDING.
                    if (StringUtils.equals(serviceBean.getResidentServe().getStatus(), "CHECKING")) {
                        customExitTV.setText("等待确认");
                        customExitTV.setTextColor(ContextCompat.getColor(ServiceManageActivity.this, R.color.white));
                        customExitTV.setBackgroundResource(R.drawable.shape_gray);
                    }
                }
            }
        });

        // The helper must exist before onRefresh runs, because the refresh callback calls
        // helper.setAdapter.
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        onRefresh();

    }

    @Override
    public void onRefresh() {
        // No page parameter is sent here, and the result replaces the list's adapter through
        // setAdapter instead of being added.
        ApiHelper.doGet("v1/residentserve/partner/list", new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<CustomBean> customList = new Gson().fromJson(jsonArray, new TypeToken<List<CustomBean>>(){}.getType());
                helper.setAdapter(new ServiceCustomerAdapter(customList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        // The page number is sent as a string query parameter; for example, page 2 becomes "2".
        Map<String, String> param = new HashMap<>();
        param.put("page", page + "");
        ApiHelper.doGetWithParams("v1/residentserve/partner/list", param, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<CustomBean> customList = new Gson().fromJson(jsonArray, new TypeToken<List<CustomBean>>(){}.getType());
                // Each page gets its own adapter over its own list, so a delete only removes the
                // row from that page's list and redraws that adapter.
                helper.addAdapter(new ServiceCustomerAdapter(customList));
            }
        });
    }

    @Override
    public String getPageName() {
        // Fixed page name string returned to the base activity.
        return "小蜜蜂管理";
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initView. The serviceBean checks
        // skip every partner action until the partner fetch has produced a record.
        if (v == exitLayout) {
            finish();
        } else if (v == clickLayout && serviceBean != null) {
            ARouter.getInstance().build("/user/UserInformation")
                    .withString("uid", serviceBean.getUser().getId())
                    .navigation();
        } else if (v == addTV && serviceBean != null) {
            // The same friend request as the adapter's add action, sent for the partner's user id.
            ApiHelper.doPost("v1/friend", ApiHelper.CreateBody("{\"user_id\":\"" + serviceBean.getUser().getId() + "\"}"),
                    new ApiProgressResultSubscriber(this) {
                        @Override
                        public void onResponse(JsonElement json) {
                            ToastUtil.showShortToastSafe(json.getAsString());
                        }
                    });
        } else if (v == customExitTV && serviceBean != null) {
            // Only a PENDING status sends the PUT; any other status, including CHECKING, ignores
            // the tap.
            if (StringUtils.equals(serviceBean.getResidentServe().getStatus(), "PENDING")) {
                ApiHelper.doPut("v1/residentserve/partner/" + serviceBean.getResidentServe().getId(),
                        new ApiProgressResultSubscriber(ServiceManageActivity.this) {
                            @Override
                            public void onResponse(JsonElement json) {
                                // The local serviceBean status still reads PENDING after success,
                                // so the button is disabled here to stop further taps from sending
                                // another PUT.
                                customExitTV.setText("等待确认");
                                customExitTV.setTextColor(ContextCompat.getColor(ServiceManageActivity.this, R.color.white));
                                customExitTV.setBackgroundResource(R.drawable.shape_gray);
                                customExitTV.setEnabled(false);
                            }
                        });
            }
        }
    }
}
