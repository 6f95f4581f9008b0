/*
 * Receives each location fix from the location client and saves latitude, longitude, city name and
 * city code as strings in the user-setting preferences. When a user is logged in, it also reports
 * the position to the server. A one-shot flag set by the caller makes the next fix be broadcast as
 * a LocationEvent on the default EventBus as well.
 */
package com.prirolio.baseres.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.LogUtils;
import com.selvenor.utils.SPUtils;
import com.google.gson.JsonElement;
import com.prirolio.baseres.event.LocationEvent;

import org.greenrobot.eventbus.EventBus;

public class LocationListener implements BDLocationListener {
    private SPUtils spUtils;
    /**
     * One-shot request flag: when true, the next received fix is posted on the bus and the flag
     * resets.
     */
    private boolean isPost = false;

    public LocationListener(){
        spUtils = new SPUtils("SP_USER_SETTING");
    }

    public void setPost(boolean post) {
        isPost = post;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        double lon = bdLocation.getLongitude();
        double lat = bdLocation.getLatitude();
        String cityName = bdLocation.getCity();
        String address = bdLocation.getAddrStr();
        float direction = bdLocation.getDirection();
        String cityCode = bdLocation.getCityCode();

        // Coordinates are stored as text, so 31.2 becomes "31.2". Readers parse them back with
        // Double.valueOf and fall back to "0" when nothing is stored.
        spUtils.put("SP_KEY_LATITUDE",lat+"");
        spUtils.put("SP_KEY_LONGITUDE",lon+"");
        spUtils.put("SP_KEY_LOCATION_CITY",cityName);
        spUtils.put("SP_KEY_LOCATION_CITY_CODE",cityCode);

        if(isPost){
            EventBus.getDefault().post(new LocationEvent(lon,lat,cityName,address,direction));
            // Cleared after posting, so later periodic fixes stay silent until setPost(true) is
            // called again.
            isPost = false;
        }

        LogUtils.i("locdev","city  LocationListener -- lat: " + lat + " - lon: " + lon + " - city: " + cityName + "\ntype=" + bdLocation.getLocTypeDescription() + " - " + bdLocation.getLocType());

        // Only a logged-in user's position is reported; the preferences above are written either
        // way.
        if(UserManager.getInstance().isLogin()){
            // The server reply is ignored; the request only keeps the server's copy of the user's
            // position current.
            ApiHelper.doPost("v1/users/position", ApiHelper.CreateBody("{\"lng\":\""+lon+"\",\"lat\":\""+lat+"\",\"city_name\":\""+cityName+"\"}"), new ApiResultSubscriber() {
                @Override
                public void onResponse(JsonElement jsonElement) {

                }
            });
        }

    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {
    }
}
