/*
 * City picker reached by the /home/ChooseCity route, given the caller's current city name and an
 * eventType. It loads the city list from a one-day cache or the v1/cities/list endpoint, sorts it,
 * records where each header letter starts for the side bar, and hands it to CityListAdapter with
 * the current city preselected. The location row either re-reads the located city and resolves it
 * to an id, or sends the user to system location settings when no provider is on. Choices are
 * reported as a sticky CityChooseEvent carrying id, name and the unchanged eventType.
 */
package com.prirolio.home.city;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.ACache;
import com.selvenor.utils.SPUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.CityChooseEvent;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.contact.ContactComparator;
import com.prirolio.baseres.ui.contact.HintSideBar;
import com.prirolio.baseres.ui.contact.SideBar;
import com.prirolio.baseres.util.CustomDialogFactory;
import com.prirolio.home.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市列表
 */
@Route(path = "/home/ChooseCity")
public class CityChooseActivity extends BaseActivity implements SideBar.OnChooseLetterChangedListener, View.OnClickListener {

    private static final String TAG = CityChooseActivity.class.getSimpleName();

    private RecyclerView  list;

    private TextView cityTextTV, pinyinTV;
    private LinearLayoutManager layoutManager;
    private CityListAdapter cityListAdapter;
    private TextView locationTV;
    private SPUtils spUtils;
    /**
     * Sorted list from the last showData call; null until data arrives, which getCityId allows
     * for.
     */
    private List<CityBean> beanList; // 城市列表
    /**
     * Header letter to the position of the first city with that letter, filled by showData and
     * read by getIndexPosition for side-bar jumps.
     */
    private Map<String, Integer> indexMap = new HashMap<>();
    /**
     * Set by checkLocation; picks what a tap on locationTV does and gates the city text in
     * initData.
     */
    private boolean isOpenLocation = false;
    private TextView cityTV;
    private ACache aCache;
    /**
     * Filled from the intent before use; may be null, so every use goes through an isEmpty check.
     */
    @Autowired
    String currentCityName; // 当前城市
    /**
     * Copied unchanged into every CityChooseEvent so the receiver can tell which screen asked.
     */
    @Autowired
    int eventType = 0;      // 是谁发送的event

    @Override
    public void initView() {
        super.initView();

        aCache = ACache.get(this);
        list = obtainView(R.id.list);
        cityTV = obtainView(R.id.cityTV);
        cityTextTV = obtainView(R.id.cityTextTV);
        pinyinTV = obtainView(R.id.pinyinTV);
        locationTV = obtainView(R.id.locationTV);
        HintSideBar hintSideBar = obtainView(R.id.hintSideBar);
        // Location is requested as soon as the screen opens, separately from the explicit
        // re-locate tap.
        LocationManager.getInstance().startLocation();

        spUtils = new SPUtils("SP_USER_SETTING");
        // Needs the view lookups above, since it writes into cityTV, pinyinTV, cityTextTV and
        // locationTV.
        checkLocation();
        layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        hintSideBar.setOnChooseLetterChangedListener(this);

        // Runs after the layout manager is set because showData may attach the adapter at once
        // from cache.
        initData();
    }

    /**
     * 校验位置是否开启
     */
    private void checkLocation() {
        // 检测位置是否开启
        if (isGpsOPen()) {
            locationTV.setText("重新定位");
            isOpenLocation = true;

            cityTextTV.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(currentCityName)) {
                cityTV.setText(currentCityName);
                // Shows the first character of the city's pinyin, e.g. a city whose pinyin starts
                // with B shows B; the isEmpty check above keeps charAt(0) from failing on an empty
                // name.
                pinyinTV.setText(String.valueOf(Pinyin.toPinyin(currentCityName, "").charAt(0)));
            }
        } else {
            locationTV.setText("开启定位");
            isOpenLocation = false;

            cityTextTV.setVisibility(View.GONE);
            cityTV.setText("定位失败,请开启定位服务");
            pinyinTV.setText(" ");
        }
    }

    /**
     * True when either the GPS or the network provider is switched on; it checks the provider
     * switches only, not whether a fix exists.
     */
    public boolean isGpsOPen() {
        android.location.LocationManager locationManager
                = (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    @Override
    public void initEvent() {
        locationTV.setOnClickListener(this);
    }

    private void initData() {
        // 请求后台,获取城市列表
        String cache = aCache.getAsString("HOME_CITY_CHOOSE_KEY");
        // isSpace treats null, empty and blank text as a miss, so a missing entry triggers the
        // network request.
        if (StringUtils.isSpace(cache)) {
            ApiHelper.doGet("v1/cities/list", new ApiProgressResultSubscriber(this) {

                @Override
                public void onResponse(JsonElement json) {
                    // Raw JSON is kept for 24*60*60 = 86400 seconds, one day, under the same key
                    // read above.
                    aCache.put("HOME_CITY_CHOOSE_KEY", json.toString(), 24 * 60 * 60);
                    showData(json.toString());
                }
            });
        } else {
            showData(cache);
        }

        // Runs right after the request is started, not after it completes, and repeats what
        // checkLocation already did when location is on.
        if (!TextUtils.isEmpty(currentCityName) && isOpenLocation) {
            cityTV.setText(currentCityName);
            pinyinTV.setText(String.valueOf(Pinyin.toPinyin(currentCityName, "").charAt(0)));
        }
    }

    /**
     * 展示城市列表数据
     */
    private void showData(String cityItems) {
        Gson gson = new Gson();
        // The JSON must be an array of CityBean objects; a null or empty result sets no adapter,
        // so side-bar letters then do nothing.
        List<CityBean> citys = gson.fromJson(cityItems, new TypeToken<List<CityBean>>() {
        }.getType());
        beanList = citys;
        if (citys != null && citys.size() > 0) {
            // Sorting comes before the selected position and the index scan, because both use
            // positions in the sorted order.
            Collections.sort(citys, new ContactComparator());
            cityListAdapter = new CityListAdapter(citys, eventType, getCityPosition(currentCityName, citys));
            for (int i = 0; i < beanList.size(); i++) {
                // A letter is recorded only where it differs from the previous city's, so it maps
                // to the start of its run: letters A, A, B give A->0 and B->2.
                if (i == 0 || !StringUtils.equals(beanList.get(i).getHeaderLetter(), beanList.get(i - 1).getHeaderLetter())) {
                    indexMap.put(beanList.get(i).getHeaderLetter(), i);
                }
            }
            list.setAdapter(cityListAdapter);
        }
    }

    /**
     * 城市在列表中的位置,未找到返回-1
     */
    private int getCityPosition(String cityName, List<CityBean> citys) {
        // Linear scan for the first exact name match; -1 makes the adapter show no check mark, and
        // a null cityName matches nothing.
        int position = -1;
        for (int i = 0; i < citys.size(); i++) {
            if (citys.get(i).getName().equals(cityName)) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            LogUtil.d(TAG, "当前城市未开通");
        }
        return position;
    }

    /**
     * 城市列表中返回该城市对应cityId
     */
    private String getCityId(String cityName, List<CityBean>  beanList) {
        // Returns the first exact name match's id, or an empty string for a null list or no match,
        // which the re-locate handler reads as "not in the list".
        if (beanList != null) {
            for (CityBean cityBean: beanList) {
                if (cityBean.getName().equals(cityName)) {
                    return cityBean.getId();
                }
            }
        }
        return "";
    }

    @Override
    public void onChooseLetter(String s) {
        // Before data loads there is no adapter, so the letter is ignored.
        if (cityListAdapter != null) {
            int position = getIndexPosition(s);
            if (position != -1) {
                // Offset 0 puts the first city of that letter at the top of the list, not merely
                // somewhere in view.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public void onNoChooseLetter() {

    }

    private int getIndexPosition(String letter) {
        if (indexMap.containsKey(letter)) {
            return indexMap.get(letter);
        }
        return -1;
    }

    @Override
    public int setLayout() {
        return R.layout.home_activity_city_choose;
    }

    @Override
    public String getPageName() {
        return "切换城市页面";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the settings intent from onClick; location state is re-read on return whatever
        // resultCode is.
        if (requestCode == 0) {
            checkLocation();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == locationTV) {
            if (isOpenLocation) {
                // 已开启定位,点击重新定位
                LocationManager.getInstance().startLocation();
                // The stored result is read after a fixed 3000 ms wait behind a loading dialog,
                // not when the fix actually arrives.
                final Dialog dialog = CustomDialogFactory.createLoadingDialog(this, "正在定位");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialogFactory.closeDialog(dialog);
                        String lat = spUtils.getString("SP_KEY_LATITUDE");
                        String lng = spUtils.getString("SP_KEY_LONGITUDE");
                        String city = spUtils.getString("SP_KEY_LOCATION_CITY");
                        // 获取当前城市id
                        String cityId = getCityId(city, beanList);
                        if (!TextUtils.isEmpty(city)) {
                            if (!TextUtils.isEmpty(cityId)) {
                                // A city found in the list is posted directly with its id.
                                EventBus.getDefault().postSticky(new CityChooseEvent(cityId, city, eventType));
                            } else {
                                // 请求首页接口,获取正确的城市
                                getHomeCity(lat, lng);
                            }
                            // Finishes in both branches, so the getHomeCity event is posted later,
                            // after this screen is gone; sticky posting lets a subscriber that
                            // registers afterwards still receive it.
                            finish();
                        } else {
                            // An empty stored city keeps the screen open so the user can retry.
                            ToastUtil.showLongToast("定位失败,请稍后再试");
                        }
                    }
                },
                3000);

            } else {
                // 未开启定位,弹框,跳转到开启定位界面
                new SimpleAlertDialog
                        .Builder()
                        .setTitle("提示")
                        .setMessage("请打开位置服务")
                        .setLeftText("取消")
                        .setRightText("设置")
                        .setRightClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(
                                        "android.settings.LOCATION_SOURCE_SETTINGS");
                                // Request code 0 is what onActivityResult checks to refresh the
                                // location row.
                                startActivityForResult(intent, 0);
                            }
                        })
                        .build(this)
                        .show();
            }
        }
    }

    /**
     * Asks v1/home for the city at the given coordinates and posts a sticky CityChooseEvent from
     * the response's city object with the original eventType; on error nothing is posted.
     */
    private void getHomeCity(String lat, String lng) {
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        ApiHelper.doGetWithParams("v1/home", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                JsonObject homeJsonObject = json.getAsJsonObject();
                JsonObject cityObject = homeJsonObject.getAsJsonObject("city");
                CityBean cityBean = new Gson().fromJson(cityObject, new TypeToken<CityBean>(){}.getType());
                EventBus.getDefault().postSticky(new CityChooseEvent(cityBean.getId(), cityBean.getName(), eventType));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // 不处理
            }
        });
    }

}
