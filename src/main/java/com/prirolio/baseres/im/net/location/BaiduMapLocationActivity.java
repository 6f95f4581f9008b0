/*
 * Lets the user pick a location on a Baidu map and hands it to the LocationProvider.Callback
 * stored by start. A fixed pin view marks the screen centre. Each finger lift on the map, and the
 * first location fix from an EventBus LocationEvent, reverse-geocodes the point under that pin.
 * The result fills a list shared with SelectLocationAdapter, with the address first and nearby
 * POIs after it. Geocoder results and list taps both overwrite the selectAddress, selectLatitude
 * and selectLongitude trio, which the Send menu passes to the callback before finishing.
 */
package com.prirolio.baseres.im.net.location;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.netease.nim.uikit.LocationProvider;
import com.prirolio.baseres.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.LocationEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.ui.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaiduMapLocationActivity extends BaseActivity implements TopBar.OnMenuClickListener, SelectLocationAdapter.OnItemClickListener {

    /**
     * Set by start before the activity launches and read in onMenuClick; a second start call
     * replaces it, and onDestroy resets it to null.
     */
    private static LocationProvider.Callback callback;

    public static void start(Context context, LocationProvider.Callback callback) {
        BaiduMapLocationActivity.callback = callback;
        context.startActivity(new Intent(context, BaiduMapLocationActivity.class));
    }

    private TopBar topBar;
    private MapView mapView;
    private ProgressBar loading;
    private RecyclerView list;

    private BaiduMap baiduMap;
    private SelectLocationAdapter adapter;
    //当前屏幕中心点
    private Point mCenterPoint;
    //中心点覆盖物
    private ImageView mImageViewPointer;
    private GeoCoder mGeoCoder;
    private List<PoiInfo> mInfoList;

    //选中的地址
    private String selectAddress;
    //选中的纬度
    private double selectLatitude;
    //选中的经度
    private double selectLongitude;


    @Override
    public int setLayout() {
        return R.layout.activity_baidu_map;
    }

    @Override
    public void initView() {
        super.initView();
        // Pairs with the unregister in onDestroy; location events posted from here on drive
        // onLocationEvent.
        EventBus.getDefault().register(this);
        topBar = (TopBar) obtainView(R.id.topBar);
        mapView = (MapView) obtainView(R.id.mapView);
        loading = (ProgressBar) obtainView(R.id.loading);
        list = (RecyclerView) obtainView(R.id.list);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        TopBar.Menu menu = topBar.getMenu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_send)
                .gravity(Gravity.END)
                .title("发送")
                .showIfRoom(true)
                .build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);

        // The same list object is handed to the adapter and later cleared and refilled by the
        // geocoder listener, so refreshData only has to redraw.
        mInfoList = new ArrayList<>();
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectLocationAdapter(mInfoList);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);

        // Runs last because it needs mapView from initView and the adapter whose list the geocoder
        // results fill.
        initMap();
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // Starts at zoom level 17 before any fix arrives.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        baiduMap.setMapStatus(msu);
        baiduMap.setOnMapTouchListener(new MyMapTouchListener());
        //获取中心点位置，并添加中心点覆盖物
        mapView.post(new Runnable() {
            @Override
            public void run() {
                mCenterPoint = baiduMap.getMapStatus().targetScreen;
                int x = mCenterPoint.x;
                int y = mCenterPoint.y;
                mImageViewPointer = new ImageView(getApplicationContext());
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.prirolio.baseres.R.drawable.icon_location_pin);
                mImageViewPointer.setImageBitmap(bitmap);
                // Places the pin so its bottom-centre tip sits on the map centre: e.g. a 40×60
                // bitmap with centre (540, 800) goes to (520, 740).
                mImageViewPointer.setX(x - bitmap.getWidth() / 2);
                mImageViewPointer.setY(y - bitmap.getHeight());

                // The pin is a view added to the map's parent rather than a map marker, so it
                // stays fixed while the map pans underneath it.
                ViewGroup parent = (ViewGroup) mapView.getParent();
                parent.addView(mImageViewPointer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

            }
        });
        // One geocoder serves both touch releases and the first location fix; its results arrive
        // in MyGetGeoCoderResultListener, and it is destroyed in onDestroy.
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new MyGetGeoCoderResultListener());
    }


    /**
     * Reacts only to ACTION_UP, so each gesture sends one reverse-geocode for whatever point ended
     * up under the centre pin; the spinner stays visible until a successful result hides it.
     */
    private class MyMapTouchListener implements BaiduMap.OnMapTouchListener {
        @Override
        public void onTouch(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mCenterPoint != null) {
                    LatLng currentLatLng = baiduMap.getProjection().fromScreenLocation(mCenterPoint);
                    mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
                    loading.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Icon for the marker placed on a tapped list entry; it is recycled and nulled in onDestroy.
     */
    private BitmapDescriptor mSelectIco = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_geo);

    /**
     * Clears earlier markers, pans to the entry, wobbles the centre pin and drops a centred
     * marker. It then makes that entry the selection, using its name as the address.
     */
    @Override
    public void onItemClick(PoiInfo poiInfo) {
        baiduMap.clear();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(poiInfo.location);
        baiduMap.animateMapStatus(u);
        runShakeAnimation(mImageViewPointer);
        addOverlay(poiInfo.location, mSelectIco, 0.5f, 0.5f);
        selectLatitude = poiInfo.location.latitude;
        selectLongitude = poiInfo.location.longitude;
        selectAddress = poiInfo.name;
    }

    /**
     * An anchor is applied only when both values are positive, so passing 0 keeps the SDK's
     * default anchor, while 0.5, 0.5 centres the icon on the point.
     */
    private void addOverlay(LatLng la, BitmapDescriptor descriptor, float anchorX, float anchorY) {
        MarkerOptions ooA = new MarkerOptions().position(la).icon(descriptor);
        if (anchorX > 0 && anchorY > 0) {
            ooA.anchor(anchorX, anchorY);
        }
        baiduMap.addOverlay(ooA);
    }

    /**
     * CycleInterpolator(1) runs one sine period over 500 ms. The view moves up to 10 px down, then
     * the same distance up, and ends where it started.
     */
    public void runShakeAnimation(View view) {
        TranslateAnimation anim = new TranslateAnimation(0f, 0f, 0f, 10f);
        anim.setDuration(500);
        CycleInterpolator cycle = new CycleInterpolator(1);
        anim.setInterpolator(cycle);
        view.startAnimation(anim);
    }

    /**
     * Consumes the Send menu even when nothing is sent. With no callback it does nothing. When
     * StringUtils.isSpace(selectAddress) is true, it only shows an error toast and stays open.
     * Otherwise it reports longitude, latitude and address, then finishes.
     */
    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        if (menu.id == R.id.menu_send) {
            if (callback != null) {
                if (StringUtils.isSpace(selectAddress)) {
                    ToastUtil.showShortToastSafe("定位出错");
                } else {
                    callback.onSuccess(selectLongitude, selectLatitude, selectAddress);
                    finish();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Lets only the first location fix recentre the map and trigger a geocode; later fixes just
     * move the my-location dot.
     */
    private boolean isFirstLocation = true;


    @Override
    protected void onStart() {
        super.onStart();
        // Asks LocationManager to start locating each time the activity starts.
        LocationManager.getInstance().startLocation();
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
        // Clearing the static callback keeps it from outliving this screen; nulling mapView below
        // makes a late onLocationEvent skip its work.
        callback = null;
        EventBus.getDefault().unregister(this);
        mGeoCoder.destroy();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        mSelectIco.recycle();
        mSelectIco = null;
    }


    /**
     * Priority 5 runs this handler before lower-priority LocationEvent subscribers, and
     * cancelEventDelivery then stops them from receiving it. EventBus allows cancelling only
     * inside a POSTING handler.
     */
    @Subscribe(priority = 5, threadMode = ThreadMode.POSTING)
    public void onLocationEvent(LocationEvent event) {
        if (event != null && mapView != null) {
            // Feeds each fix to the map's my-location layer with accuracy 0.
            MyLocationData data = new MyLocationData.Builder().accuracy(0).latitude(event.getLatitude()).longitude(event.getLongitude()).build();
            baiduMap.setMyLocationData(data);
            if (isFirstLocation) {
                isFirstLocation = false;
                LatLng ll = new LatLng(event.getLatitude(), event.getLongitude());
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
                baiduMap.animateMapStatus(msu);
                // The first fix also seeds the list and the selection through the reverse geocode,
                // so Send can work without any touch.
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
            }
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    /**
     * Forward geocode results only produce a toast on failure; reverse results rebuild the list
     * and the selection.
     */
    private class MyGetGeoCoderResultListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.showShortToastSafe("没有结果");
            }
        }


        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.showShortToastSafe("定位出错");
            } else {
                // The reverse-geocoded address becomes entry 0 with the POIs behind it; e.g. two
                // nearby POIs give a three-item list. The selection is reset to this address,
                // replacing any earlier list tap.
                PoiInfo currentInfo = new PoiInfo();
                currentInfo.location = result.getLocation();
                currentInfo.name = result.getAddress();
                mInfoList.clear();
                mInfoList.add(currentInfo);
                selectLatitude = result.getLocation().latitude;
                selectLongitude = result.getLocation().longitude;
                selectAddress = result.getAddress();
                // A null POI list leaves just the address entry.
                if (result.getPoiList() != null) {
                    mInfoList.addAll(result.getPoiList());
                }
                adapter.refreshData(mInfoList);
                loading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getPageName() {
        return "地图定位-选择位置";
    }

}
