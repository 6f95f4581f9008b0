/*
 * Singleton that shares the user's stored position with a nearby-users radar service and searches
 * for users near it. On creation it registers for login and logout. If the nearby setting is on
 * (default true), it starts automatic uploads every 16 minutes under the current user id, and each
 * upload reads latitude and longitude from the preferences that LocationListener fills. Searches
 * are paged, sorted by distance, limited to 10 km and answered asynchronously through
 * onGetNearbyInfoList, which posts a RadarUserEvent. Upload and search share one search-manager
 * reference, so stopping either one clears that reference for both.
 */
package com.prirolio.baseres.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.radar.RadarNearbyInfo;
import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarNearbySearchOption;
import com.baidu.mapapi.radar.RadarNearbySearchSortType;
import com.baidu.mapapi.radar.RadarSearchError;
import com.baidu.mapapi.radar.RadarSearchListener;
import com.baidu.mapapi.radar.RadarSearchManager;
import com.baidu.mapapi.radar.RadarUploadInfo;
import com.baidu.mapapi.radar.RadarUploadInfoCallback;
import com.selvenor.user.UserManager;
import com.selvenor.utils.SPUtils;
import com.prirolio.baseres.event.RadarUserEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RadarManager implements UserManager.loginListener, UserManager.logoutListener, RadarUploadInfoCallback, RadarSearchListener {
    private static volatile RadarManager radarManager;
    private RadarSearchManager searchManager = RadarSearchManager.getInstance();
    private SPUtils spUtils;
    /**
     * Tracks whether this object is registered as the nearby-results listener, so repeated
     * startRadar calls add it only once. stopRadar resets it.
     */
    private boolean isAddListener = false;

    private RadarManager() {
        spUtils = new SPUtils("SP_USER_SETTING");
        UserManager.getInstance().addLoginListener(this);
        UserManager.getInstance().addLogoutListener(this);
        startUpload();
    }

    public static RadarManager getInstance() {
        if (radarManager == null) {
            synchronized (RadarManager.class) {
                if (radarManager == null) {
                    radarManager = new RadarManager();
                }
            }
        }
        return radarManager;
    }

    public void startUpload() {
        // When the user has turned the nearby setting off, nothing is uploaded, but startRadar can
        // still search.
        boolean isOpen = spUtils.getBoolean("SP_KEY_IS_OPEN_NEARBY",true);
        if(isOpen) {
            if (searchManager == null)
                searchManager = RadarSearchManager.getInstance();
            searchManager.setUserID(UserManager.getInstance().getUid());
            // 1000 * 60 * 16 = 960000 ms between automatic uploads; each upload takes its data
            // from onUploadInfoCallback.
            searchManager.startUploadAuto(this, 1000 * 60 * 16);
        }
    }

    public void stopUpload() {
        if (searchManager != null) {
            searchManager.stopUploadAuto();
            // Nulling the field lets startUpload or startRadar fetch the manager again later.
            searchManager = null;
        }
    }

    public void startRadar(int page) {
        if(searchManager == null) {
            searchManager = RadarSearchManager.getInstance();
        }

        if(!isAddListener) {
            searchManager.addNearbyInfoListener(RadarManager.this);
            isAddListener = true;
        }

        // Coordinates come as text from LocationListener; with no stored fix, both default to 0.
        double lat = Double.valueOf(spUtils.getString("SP_KEY_LATITUDE", "0"));
        double lon = Double.valueOf(spUtils.getString("SP_KEY_LONGITUDE", "0"));
        LatLng center = new LatLng(lat,lon);
        // The radius is 10 * 1000 = 10000 m (10 km), and the page number selects which slice of
        // the sorted results is returned.
        RadarNearbySearchOption option = new RadarNearbySearchOption().centerPt(center).
                sortType(RadarNearbySearchSortType.distance_from_far_to_near).pageNum(page).radius(10*1000);

        // The search is sent even with a 0,0 center. A fresh fix is only requested afterwards, so
        // a later call can search from a real position.
        searchManager.nearbyInfoRequest(option);

        if(lat == Double.MIN_VALUE || lon == Double.MIN_VALUE || (lat == 0 && lon == 0)){
            // startLocationNoPost fetches a fix without a LocationEvent, because the result is
            // only needed in the preferences for the next search.
            LocationManager.getInstance().startLocationNoPost();
        }
    }
    /**
     * 释放RadarSearch单例
     */
    public void stopRadar() {
        if (searchManager != null) {
            searchManager.removeNearbyInfoListener(RadarManager.this);
            searchManager.destroy();
            searchManager = null;
            isAddListener = false;
        }
    }

    @Override
    public void login() {
        // Restarting picks up the newly logged-in user's id, because setUserID is only called in
        // startUpload.
        stopUpload();
        startUpload();
    }

    @Override
    public void logout() {
        stopUpload();
    }

    @Override
    public RadarUploadInfo onUploadInfoCallback() {
        // Built on every automatic upload, so each upload sends whatever coordinates are stored at
        // that moment.
        RadarUploadInfo info = new RadarUploadInfo();
        info.comments = "我是备注";
        double lat = Double.valueOf(spUtils.getString("SP_KEY_LATITUDE", "0"));
        double lon = Double.valueOf(spUtils.getString("SP_KEY_LONGITUDE", "0"));
        info.pt = new LatLng(lat, lon);
        return info;
    }

    @Override
    public void onGetNearbyInfoList(RadarNearbyResult radarNearbyResult, RadarSearchError radarSearchError) {
        // On success the result's list is posted. On any error the event carries null, so
        // subscribers must treat null as a failed search.
        if (radarSearchError == RadarSearchError.RADAR_NO_ERROR) {
            List<RadarNearbyInfo> list = radarNearbyResult.infoList;
            EventBus.getDefault().post(new RadarUserEvent(list));
        } else {
            EventBus.getDefault().post(new RadarUserEvent(null));
        }
    }

    @Override
    public void onGetUploadState(RadarSearchError radarSearchError) {

    }

    @Override
    public void onGetClearInfoState(RadarSearchError radarSearchError) {

    }


}
