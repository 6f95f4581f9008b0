/*
 * Displays a sent location read-only, with a pin at the given coordinates, its address text and a
 * guide icon that can start navigation. Confirming the dialog sets navPending and requests a
 * location fix. The next LocationEvent then supplies the start point, opens Baidu Map navigation
 * or its web fallback, and clears the flag. The coordinates travel through Intent extras written
 * by startActivity and read in initView, so both sides must use the same keys.
 */
package com.prirolio.baseres.im.net.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.prirolio.baseres.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.LocationEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowLocationActivity extends BaseActivity implements View.OnClickListener {

    public static void startActivity(Context context, double longitude, double latitude, String address) {
        Intent intent = new Intent(context, ShowLocationActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    private MapView mapView;

    private BaiduMap baiduMap;

    private TextView locationTV;

    private ImageView guideIcon;
    /**
     * Set only after the user confirms navigation and cleared by the first LocationEvent that
     * follows, so ordinary location updates do nothing here.
     */
    private boolean navPending;

    double latitude;
    double longitude;
    String address;

    private BitmapDescriptor mPointer = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_pin);

    @Override
    public int setLayout() {
        return R.layout.activity_show_location;
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);

        // A missing extra falls back to -100 for either coordinate, and getStringExtra yields null
        // for a missing address.
        latitude = getIntent().getDoubleExtra("latitude", -100);
        longitude = getIntent().getDoubleExtra("longitude", -100);
        address = getIntent().getStringExtra("address");

        mapView = (MapView) obtainView(R.id.mapView);

        locationTV = (TextView) obtainView(R.id.locationTV);

        guideIcon = (ImageView) obtainView(R.id.guideIcon);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        locationTV.setText(address);
        guideIcon.setOnClickListener(this);

        // initMap needs latitude and longitude from initView, so it must run after it.
        initMap();
    }

    private void initMap() {
        // Zoom controls are hidden, and the view opens at zoom 17 centred on the point.
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        baiduMap.setMapStatus(msu);

        LatLng latlng = new LatLng(latitude, longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latlng);
        baiduMap.animateMapStatus(u);

        // Anchors of 0 skip the anchor call in addOverlay, so the pin uses the SDK's default
        // anchor.
        addOverlay(latlng, mPointer, 0, 0);
    }

    /**
     * Same rule as in the picker: an anchor is set only when both values are positive.
     */
    private void addOverlay(LatLng la, BitmapDescriptor descriptor, float anchorX, float anchorY) {
        MarkerOptions ooA = new MarkerOptions().position(la).icon(descriptor);
        if (anchorX > 0 && anchorY > 0) {
            ooA.anchor(anchorX, anchorY);
        }
        baiduMap.addOverlay(ooA);
    }

    /**
     * Only guideIcon is registered, so any click here offers navigation. Cancel just dismisses the
     * dialog. Confirm arms navPending before requesting the fix, so the resulting event is not
     * missed.
     */
    @Override
    public void onClick(View v) {
        new SimpleAlertDialog.Builder()
                .setTitle("提示")
                .setMessage("是否开始导航")
                .setCancelable(true)
                .setLeftText("取消")
                .setRightText("确定")
                .setRightClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navPending = true;
                        LocationManager.getInstance().startLocation();
                    }
                })
                .build(this)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further location events, so a navigation still pending is dropped.
        EventBus.getDefault().unregister(this);
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        mPointer.recycle();
        mPointer = null;
    }


    /**
     * The LocationEvent that a confirmed navigation asked for opens navigation from that fix to the
     * displayed point; other events pass. Priority 5 plus cancelDeliveryEvent keeps lower-priority
     * subscribers from seeing that event.
     */
    @Subscribe(priority = 5, threadMode = ThreadMode.POSTING)
    public void onLocationEvent(LocationEvent event) {
        if (!navPending) {
            return;
        }
        navPending = false;
        // 起点
        double startLat = event.getLatitude();
        double startLon = event.getLongitude();
        LatLng pt1 = new LatLng(startLat, startLon);

        // 终点
        LatLng pt2 = new LatLng(latitude, longitude);

        // The start is the fresh fix and the end is the displayed point.
        NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2);

        // When the app-based call throws BaiduMapAppNotSupportNaviException, the same options are
        // opened in web navigation instead.
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            BaiduMapNavigation.openWebBaiduMapNavi(para, this);
        }

        EventBus.getDefault().cancelEventDelivery(event);
    }

    @Override
    public String getPageName() {
        return "聊天-查看位置";
    }
}
