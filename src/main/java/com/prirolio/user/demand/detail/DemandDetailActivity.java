/*
 * Shows one activity record fetched by id, with the poster's profile and the event details, and
 * offers the actions that fit the viewer. Once the location permission succeeds, loadData asks the
 * server for the record, sending the cached location when there is one, and fills every view from
 * the response. The parsed response is kept in bean, and each click branch acts only after it is
 * set. Taps open other routes or send accept, cancel or delete requests, and cancel and delete
 * post a DemandRefreshEvent when they succeed. The activity is registered on EventBus from
 * initView until onDestroy, and it reacts to location fixes only while its progress dialog is
 * showing.
 */
package com.prirolio.user.demand.detail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.NaviParaOption;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.InitUtil;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.DemandRefreshEvent;
import com.prirolio.baseres.event.LocationEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.location.LocationMsg;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.util.CommonUtils;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;
import com.prirolio.user.R;
import com.prirolio.user.demand.DemandBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers the screen under this route path, so callers open it through ARouter and pass the
 * record id as the "id" extra.
 */
@Route(path = "/user/DemandDetail")
public class DemandDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the intent's "id" extra by the generated injector. It is the key for the detail
     * request, while cancel and delete use the id from the response.
     */
    @Autowired(name = "id")
    String activityId;

    private ImageView userIcon;
    private TextView nickTV;
    private TextView pushTimeTV;
    private TextView ageTV;
    private TextView constellationTV;
    private TextView roleTV;
    private TextView msgTV;
    private TextView stationTV;
    private LinearLayout locationLayout;
    private TextView locationTV;
    private TextView peopleTV;
    private TextView budgetTV;
    private TextView phoneTV;
    private TextView timeTV;
    private LinearLayout managerLayout;
    private RecyclerView managerList;
    private LinearLayout bottomLayout;
    private TextView acceptTV;
    private TextView cancelTV;
    private TextView deleteTV;
    private LinearLayout distanceLayout;
    private TextView distanceTV;


    /**
     * Stays null until the first detail response arrives and is replaced on each load. onClick
     * tests it in every branch, so taps made before the data arrives do nothing.
     */
    private DemandBean bean;
    /**
     * The end point handed to navigation in onLocationEvent. Both start at 0.
     */
    private double lat = 0, lon = 0;
    /**
     * onLocationEvent checks whether this dialog is showing to decide if a fix should start
     * navigation.
     */
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        super.initView();
        // Registered before any view lookup and removed in onDestroy, so location events reach
        // this instance for its whole lifetime.
        EventBus.getDefault().register(this);
        // The casts assume each id in the layout has this view type. initEvent and loadData read
        // these fields, so the lookups must run before them.
        userIcon = (ImageView) obtainView(R.id.userIcon);
        nickTV = (TextView) obtainView(R.id.nickTV);
        pushTimeTV = (TextView) obtainView(R.id.pushTimeTV);
        ageTV = (TextView) obtainView(R.id.ageTV);
        constellationTV = (TextView) obtainView(R.id.constellationTV);
        roleTV = (TextView) obtainView(R.id.roleTV);
        msgTV = (TextView) obtainView(R.id.msgTV);
        stationTV = (TextView) obtainView(R.id.stationTV);
        locationLayout = (LinearLayout) obtainView(R.id.locationLayout);
        locationTV = (TextView) obtainView(R.id.locationTV);
        peopleTV = (TextView) obtainView(R.id.peopleTV);
        budgetTV = (TextView) obtainView(R.id.budgetTV);
        phoneTV = (TextView) obtainView(R.id.phoneTV);
        timeTV = (TextView) obtainView(R.id.timeTV);
        managerLayout = (LinearLayout) obtainView(R.id.managerLayout);
        managerList = (RecyclerView) obtainView(R.id.managerList);
        bottomLayout = (LinearLayout) obtainView(R.id.bottomLayout);
        acceptTV = (TextView) obtainView(R.id.acceptTV);
        cancelTV = (TextView) obtainView(R.id.cancelTV);
        deleteTV = (TextView) obtainView(R.id.deleteTV);
        distanceLayout = (LinearLayout) obtainView(R.id.distanceLayout);
        distanceTV = (TextView) obtainView(R.id.distanceTV);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_demand_detail;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // onLocationEvent calls isShowing on this dialog, so it must exist before a location event
        // is handled.
        progressDialog = new ProgressDialog(this);
        // Every listener is this activity, and onClick tells the sources apart by comparing view
        // identity.
        userIcon.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        managerLayout.setOnClickListener(this);
        acceptTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        deleteTV.setOnClickListener(this);
        // In this listener loadData is called only from onSuccess, so the detail request waits on
        // the location permission result.
        PermissionUtils.requestLocationPermission(this, new CustomPermissionListener(this) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                LocationMsg msg = LocationManager.getInstance().getMsg();
                // With no cached fix this starts locating, but loadData still runs at once, so the
                // first request goes out without coordinates.
                if(msg == null) {
                   LocationManager.getInstance().startLocation();
                }
                loadData();
            }
        });

            }

    /**
     * Sends a GET for the record and, inside the response callback, fills the views and picks
     * which bottom buttons to show.
     */
    private void loadData() {
        LocationMsg msg = LocationManager.getInstance().getMsg();
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activityId);
        // The coordinates are added only when a fix is cached. For example, a cached longitude of
        // 121.5 is sent as the string "121.5" under "lng".
        if(msg != null) {
            params.put("lng", String.valueOf(msg.getLongitude()));
            params.put("lat", String.valueOf(msg.getLatitude()));
        }
        ApiHelper.doGetWithParams("v1/activity/info", params, new ApiProgressResultSubscriber(this) {

            @Override
            public void onResponse(JsonElement json) {
                // The callback expects the response to have user and activity sections, because
                // the next lines call methods on both without a null check.
                bean = new Gson().fromJson(json, new TypeToken<DemandBean>() {
                }.getType());
                DemandBean.UserBean userBean = bean.getUser();
                DemandBean.ActivityBean activityBean = bean.getActivity();

                ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), userIcon);
                nickTV.setText(userBean.getNickName());
                // Both timestamps arrive in UTC and are formatted here: the publish time as
                // month-day and hour:minute, the activity time with the year included.
                pushTimeTV.setText(pushTimeTV.getContext().getString(R.string.publish_by, TimeUtils.UTC2String(activityBean.getCreatedAt(), "MM-dd HH:mm")));
                ageTV.setText(String.valueOf(userBean.getAge()));
                // Only the exact value "male" selects the male tag. Any other gender value falls
                // through to the female tag.
                if(StringUtils.equals(userBean.getGender(),"male")){
                    ageTV.setBackgroundResource(R.drawable.tag_gender_male_14px);
                }else{
                    ageTV.setBackgroundResource(R.drawable.tag_gender_female_14px);
                }
                constellationTV.setText(userBean.getConstellation());
                msgTV.setText(activityBean.getContent());
                stationTV.setText(activityBean.getPlaceType());
                locationTV.setText(activityBean.getAddress());
                timeTV.setText(TimeUtils.UTC2String(activityBean.getActiveTime(), "yyyy-MM-dd HH:mm"));
                peopleTV.setText(getString(R.string.people_tag, activityBean.getUserCount()));

                // Appending "" turns the budget into a string for the price format. For example, a
                // budget of 300 gives "300".
                budgetTV.setText(getString(R.string.price_tag_3, activityBean.getBudget()+""));
                phoneTV.setText(activityBean.getPhone());
                // The role view is hidden first, and CommonUtils.setRoleLayout is then given the
                // roles and this view.
                roleTV.setVisibility(View.GONE);
                CommonUtils.setRoleLayout(userBean.getRoles(),roleTV);
                distanceTV.setText(userBean.getDistance());

                // The adapter is attached only when the avatar list has entries. An empty or
                // missing list leaves the RecyclerView with no adapter.
                if(activityBean.getAvatarList()!=null && activityBean.getAvatarList().size()>0) {
                    managerList.setLayoutManager(new LinearLayoutManager(DemandDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    PartyAvatarListAdapter partyAvatarListAdapter = new PartyAvatarListAdapter(activityBean.getAvatarList());
                    managerList.setAdapter(partyAvatarListAdapter);
                }

                // The owner sees cancel while the status is "PENDING" and delete for any other
                // status. Every other viewer sees the accept button and the distance.
                if (StringUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(activityBean.getStatus(), "PENDING")) {
                        cancelTV.setVisibility(View.VISIBLE);
                    } else {
                        deleteTV.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The bottom bar is made visible in both branches, and only the buttons inside
                    // it differ.
                    bottomLayout.setVisibility(View.VISIBLE);
                    acceptTV.setVisibility(View.VISIBLE);
                    distanceLayout.setVisibility(View.VISIBLE);
                    // A value of 1 means the record has already been accepted. The button is
                    // greyed and given the same label that a successful accept sets.
                    if(activityBean.getIsServe()==1){
                        acceptTV.setTextColor(ContextCompat.getColor(DemandDetailActivity.this, R.color.text_item_detail2));
                        acceptTV.setBackgroundResource(R.color.bg_color);
                        acceptTV.setText("已接单");
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == userIcon && bean != null) {
            ARouter.getInstance().build("/user/UserInformation").withString("uid", bean.getUser().getId()).greenChannel().navigation();
        } else if (view == locationLayout && bean != null) {
        } else if (view == managerLayout && bean != null) {
            // The apply list opens only for pending records. "isManage" is true when the current
            // user is the poster.
            if(TextUtils.equals(bean.getActivity().getStatus(), "PENDING")) {
                ARouter.getInstance().build("/bar/ApplyList").withString("id", bean.getActivity().getId())
                        .withBoolean("isManage", StringUtils.equals(bean.getUser().getId(), UserManager.getInstance().getUid())).greenChannel().navigation();
            }
        } else if (view == acceptTV && bean != null) {
            // Taps on a record that is already accepted (isServe 1) do nothing. Past that, the
            // code goes on only when checkLogin returns true.
            if (bean.getActivity().getIsServe() == 0) {
                if (UserManager.getInstance().checkLogin()) {
                    // A pending manager application is checked before the manager role, so an
                    // applicant is sent to the progress screen. A manager whose status is false
                    // gets a dialog leading to /user/RoleSelect, and a non-manager gets one
                    // leading to /user/RentApply.
                    if (UserManager.getInstance().isManagerApplying()) {
                        ARouter.getInstance().build("/user/RegistrationProgress").withString("type", "LEASEE").navigation();
                    } else if (UserManager.getInstance().isManager()) {
                        if (UserManager.getInstance().getManagerStatus()) {
                            // The body is built by string concatenation. For example, an id of 42
                            // gives {"activity_id":"42"}.
                            ApiHelper.doPost("v1/activity/leasee-task", ApiHelper.CreateBody("{\"activity_id\":\"" + bean.getActivity().getId() + "\"}"), new ApiProgressResultSubscriber(this) {
                                @Override
                                public void onResponse(JsonElement json) {
                                    // Setting isServe to 1 on the local bean makes a second tap
                                    // fail the check above, so no second request is sent.
                                    bean.getActivity().setIsServe(1);
                                    acceptTV.setVisibility(View.VISIBLE);
                                    acceptTV.setTextColor(ContextCompat.getColor(DemandDetailActivity.this, R.color.text_item_detail2));
                                    acceptTV.setBackgroundResource(R.drawable.shape_oval_big_grey);
                                    acceptTV.setText("已接单");
                                }
                            });
                        } else {
                            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog.Builder().setTitle("提示").setMessage("你当前处于休息状态，暂不能接单。可前往身份操作页面修改状态")
                                    .setLeftText("前往").setRightText("取消").setLeftClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ARouter.getInstance().build("/user/RoleSelect").navigation();
                                        }
                                    }).build(DemandDetailActivity.this);
                            simpleAlertDialog.show();
                        }
                    } else {
                        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog.Builder().setTitle("提示").setMessage("很抱歉，由于您还不是夜站娱乐管家，暂时无法接单")
                                .setLeftText("申请娱乐管家").setRightText("确定").setLeftClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ARouter.getInstance().build("/user/RentApply").navigation();
                                    }
                                }).build(DemandDetailActivity.this);
                        simpleAlertDialog.show();
                    }
                }
            }
        } else if (view == cancelTV && bean != null) {
            // When the cancel succeeds, listening screens are told to refresh, and cancel is
            // swapped for delete, the same buttons loadData shows for a status other than pending.
            ApiHelper.doPost("v1/activity/cancel/" + bean.getActivity().getId(), new ApiProgressResultSubscriber(this) {

                @Override
                public void onResponse(JsonElement json) {
                    EventBus.getDefault().post(new DemandRefreshEvent());
                    cancelTV.setVisibility(View.GONE);
                    deleteTV.setVisibility(View.VISIBLE);
                }
            });
        } else if (view == deleteTV && bean != null) {
            // When the delete succeeds, a refresh event is posted before finish(), so other
            // screens drop the record while this one closes.
            ApiHelper.doDelete("v1/activity/" + bean.getActivity().getId(), new ApiProgressResultSubscriber(this) {

                @Override
                public void onResponse(JsonElement json) {
                    EventBus.getDefault().post(new DemandRefreshEvent());
                    finish();
                }
            });
        }
    }

    /**
     * Priority 3 puts this subscriber ahead of lower-priority ones. POSTING mode runs it on the
     * posting thread, which EventBus requires for the cancelEventDelivery call at the end.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.POSTING)
    public void onLocationEvent(LocationEvent event) {
        // Only a fix this screen waits for (its progress dialog showing) leads to navigation; the
        // fix started in onSuccess only fills the location cache.
        if (!progressDialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();
        double startLat = event.getLatitude();
        double startLon = event.getLongitude();

        // The start point is the new fix from the event, and the end point is the stored lat and
        // lon.
        LatLng pt1 = new LatLng(startLat, startLon);
        LatLng pt2 = new LatLng(lat, lon);

        new NaviParaOption().startPoint(pt1).endPoint(pt2);
        // If the map app with this package is installed, a geocoder intent is opened with the end
        // point only. Otherwise the in-app web navigation route gets both points.
        if (InitUtil.isAvilible(this, "com.baidu.BaiduMap")) {// 检查是否安装百度地图App

            Intent intent = new Intent();
            // The doubles are concatenated as Java prints them. With lat and lon both at 0 the
            // location part reads "0.0,0.0".
            intent.setData(Uri.parse("baidumap://map/geocoder?location=" + lat + "," + lon));
            startActivity(intent);
        } else {
            ARouter.getInstance().build("/location/MapWebNav")
                    .withDouble("startLat", startLat)
                    .withDouble("startLon", startLon)
                    .withDouble("endLat", lat)
                    .withDouble("endLon", lon).greenChannel().navigation();
        }
        // Stops subscribers with lower priority from receiving this fix. This is reached only when
        // the screen used the fix for navigation.
        EventBus.getDefault().cancelEventDelivery(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "去哪玩详情";
    }
}
