/*
 * Lazily created singleton that owns the location client. Construction initializes the map SDK,
 * configures periodic battery-saving fixes with address lookup, registers one LocationListener and
 * starts the client. Other code reads the last fix from the preferences that the listener writes.
 * Callers can request a fresh fix either with or without a follow-up LocationEvent broadcast.
 */
package com.prirolio.baseres.location;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.selvenor.constant.AppConstants;
import com.selvenor.utils.InitUtil;
import com.selvenor.utils.SPUtils;

public class LocationManager {
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile LocationManager locationManager;
    private LocationClient locationClient = null;
    private LocationListener locationListener;
    private SPUtils spUtils;

    /**
     * Order matters here: the SDK is initialized before the client is built, and initLocation
     * needs the client and listener already assigned.
     */
    private LocationManager() {
        SDKInitializer.initialize(InitUtil.getContext());
        locationClient = new LocationClient(InitUtil.getContext());
        locationListener = new LocationListener();
        spUtils = new SPUtils("SP_USER_SETTING");
        initLocation();
    }

    public static LocationManager getInstance() {
        if (locationManager == null) {
            synchronized (LocationManager.class) {
                if (locationManager == null) {
                    locationManager = new LocationManager();
                }
            }
        }
        return locationManager;
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//定位模式: 定位-省电
        // 1000 * 60 * 15 = 900000 ms, so the started client delivers a fix about every 15 minutes.
        option.setScanSpan(1000 * 60 * 15);//扫描间隔 15分钟
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setIgnoreKillProcess(false);//是否忽略service

        /**
         * 如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
         */
        option.SetIgnoreCacheException(AppConstants.isDebug);

        /**
         * 设置是否过滤手机模拟位置
         * */
        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    public LocationMsg getMsg(){
        // These values come from LocationListener. Before any fix, the defaults "0" parse to 0.0,
        // which the check below treats as having no location.
        double lon = Double.valueOf(spUtils.getString("SP_KEY_LONGITUDE","0"));
        double lat = Double.valueOf(spUtils.getString("SP_KEY_LATITUDE","0"));
        String cityName = spUtils.getString("SP_KEY_LOCATION_CITY","");

        LocationMsg msg = null;

        // Returns null when no fix is stored. In that case it asks for a fresh fix, whose result
        // will be posted as a LocationEvent, so callers should wait for that event.
        if(lat != Double.MIN_VALUE && lon != Double.MIN_VALUE && lat!=0 && lon!=0){
            msg = new LocationMsg(lon,lat,cityName);
        }else{//没有
            getInstance().startLocation();
        }
        return msg;
    }

    public void startLocation() {
        // requestLocation only asks the already started client for one more fix; setting the flag
        // makes the listener post that fix on the bus.
        locationClient.requestLocation();
        //设置通知
        locationListener.setPost(true);
    }

    public void startLocationNoPost() {
        // Same request, but the flag is not set, so the fix only lands in the preferences.
        locationClient.requestLocation();
    }

    public void stopLocation() {
        if (locationClient != null)
            locationClient.stop();
    }
}
