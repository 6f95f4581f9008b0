/*
 * Loads bar home data for an MVP view from stored coordinates and a stored city id. Callers set
 * longitude, latitude and cityId through the setters before calling loadData or loadMore, and
 * blank values are left out of the query. loadData either starts location when a coordinate holds
 * the unset marker, or fetches v1/home. It turns the response's area, city, banner list and
 * recommended station list into a BarListBean and passes it to the view's showData, after caching
 * the area. loadMore fetches one page of v1/stations/nearme and parses it into NearBarBean items.
 */
package com.prirolio.bar.list;

import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.list.bean.BarBannerBean;
import com.prirolio.bar.list.bean.BarListBean;
import com.prirolio.bar.list.bean.NearBarBean;
import com.prirolio.bar.list.bean.RecommendBarBean;
import com.prirolio.baseres.base.BaseView;
import com.prirolio.baseres.base.MVPBasePresenter;
import com.prirolio.baseres.bean.AreaBean;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.manager.CacheManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BarListPresenter extends MVPBasePresenter<BaseView<BarListBean>> {

    private String cityId;
    /**
     * Coordinates are kept as text because they are sent as query values.
     */
    private String longitude;
    private String latitude;

    @Override
    public void loadData() {
        // "4.9E-324" is Double.MIN_VALUE as text, i.e. no valid location yet
        if (StringUtils.equals(latitude, "4.9E-324") || StringUtils.equals(longitude, "4.9E-324")) {
            // Starts locating and returns without a request or a view update; nothing loads until
            // loadData runs again with real coordinates.
            LocationManager.getInstance().startLocation();
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isSpace(longitude)) {
            params.put("lng", longitude);
        }
        if(!StringUtils.isSpace(latitude)){
            params.put("lat", latitude);
        }
        if (!StringUtils.isSpace(cityId)) {
            params.put("city_id", cityId);
        }
        // The subscription is stored in mSubscription, replacing any earlier one.
        mSubscription = ApiHelper.doGetWithParams("v1/home", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement element) {
                JsonObject obj = element.getAsJsonObject();
                JsonObject areaObj = obj.getAsJsonObject("area");
                JsonObject cityObj = obj.getAsJsonObject("city");
                // banner_list and commend_station_list become the banner list and the recommended
                // list of the BarListBean.
                JsonArray bannersArray = obj.getAsJsonArray("banner_list");
                JsonArray stationArray = obj.getAsJsonArray("commend_station_list");

                Gson gson = new Gson();
                AreaBean areaBean = gson.fromJson(areaObj, new TypeToken<AreaBean>() {
                }.getType());
                BarListBean.CityBean cityBean = gson.fromJson(cityObj, new TypeToken<BarListBean.CityBean>() {
                }.getType());
                List<BarBannerBean> bannersList = gson.fromJson(bannersArray, new TypeToken<List<BarBannerBean>>() {
                }.getType());
                List<RecommendBarBean> recommendBarBeanList = gson.fromJson(stationArray, new TypeToken<List<RecommendBarBean>>() {
                }.getType());
                // The area is cached before the view is updated.
                CacheManager.getInstance().savePlace(areaBean);
                BarListBean barListBean = new BarListBean();
                barListBean.setCityBean(cityBean);
                barListBean.setHomeBannerBeanList(bannersList);
                barListBean.setHomeBarListBeanList(recommendBarBeanList);
                getView().showData(barListBean);
            }
        });
    }

    @Override
    public void loadMore(int newPage) {
        Map<String, String> params = new HashMap<>();
        // newPage is sent as given; unlike loadData, this method does not check for the unset
        // location marker.
        params.put("page", ""+newPage);
        if(!StringUtils.isSpace(longitude)){
            params.put("lng", longitude);
        }
        if(!StringUtils.isSpace(latitude)){
            params.put("lat", latitude);
        }
        if(!StringUtils.isSpace(cityId)){
            params.put("city_id", cityId);
        }
        mSubscription = ApiHelper.doGetWithParams("v1/stations/nearme", params, new ApiResultSubscriber(){

            @Override
            public void onResponse(JsonElement elment) {
                Gson gson = new Gson();
                List<NearBarBean> barList = gson.fromJson(elment.getAsJsonArray(), new TypeToken<List<NearBarBean>>(){}.getType());
            }
        });
    }

    /**
     * The setters only store values, which take effect on the next loadData or loadMore.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
