/*
 * Shows a paged, refreshable list of stations filtered by a province, city and district choice and
 * an optional name search, and submits an adviser application for the chosen station. initView
 * binds the views and builds the list helper. initEvent then seeds the region from the cached
 * place, wires the listeners, builds the region picker and runs the first onRefresh. Each later
 * picker choice, search or clear changes the shared areaId, isCityID and barName fields and calls
 * onRefresh again, while onLoadMore appends further pages with the same filters. The confirm
 * button posts the application for barId and, on success, opens the review page and finishes.
 */
package com.prirolio.user.registration.consultant;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.utils.ACache;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.AreaBean;
import com.prirolio.baseres.bean.ProvinceBean;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.baseres.manager.CacheManager;
import com.prirolio.user.R;
import com.prirolio.user.registration.PostRegistration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/ConsultantRegistration")
public class ConsultantRegistrationActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener, View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {
    private RelativeLayout backLayout;
    private RecyclerViewHelper helper;
    private EditText searchET;
    private LinearLayout pickLayout;
    private TextView provinceTV, cityTV, areaTV, confirmTV, tipTV;
    private OptionsPickerView locationPickerView;
    private TextView clearTV;
    private View darkBG;
    private List<ProvinceBean> provinceList = new ArrayList<>();
    private List<List<ProvinceBean.CityBean>> cityList = new ArrayList<>();
    private List<List<List<ProvinceBean.AreaBean>>> areaList = new ArrayList<>();
    private String province;
    private String city;
    private String area;
    private String barName;
    private String areaId;
    /**
     * Picks the query key for areaId in onRefresh and onLoadMore: true sends "city_id", false
     * sends "district_id".
     */
    private boolean isCityID;

    /**
     * Filled from the intent by router injection before initEvent reads it. When true, the tip and
     * confirm views are hidden and the flag is passed to every BarListAdapter built here.
     */
    @Autowired
    boolean isServiceType = false;

    /**
     * Must be non-blank for confirm to submit an application; each new region choice resets it to
     * "".
     */
    public String barId;

    @Override
    public void initView() {
        super.initView();
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        backLayout = (RelativeLayout) obtainView(R.id.backLayout);
        searchET = (EditText) obtainView(R.id.searchET);
        clearTV = (TextView) obtainView(R.id.clearTV);
        darkBG = obtainView(R.id.darkBG);
        pickLayout = (LinearLayout) obtainView(R.id.pickLayout);
        provinceTV = (TextView) obtainView(R.id.provinceTV);
        cityTV = (TextView) obtainView(R.id.cityTV);
        areaTV = (TextView) obtainView(R.id.areaTV);
        tipTV = (TextView) obtainView(R.id.tipTV);
        confirmTV = (TextView) obtainView(R.id.confirmTV);
        // The helper drives both the pull-to-refresh and the paging callbacks; its listeners are
        // attached only in initEvent, so initView must run first.
        helper = new RecyclerViewHelper(this, list, refreshLayout);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (isServiceType) {
            tipTV.setVisibility(View.GONE);
            confirmTV.setVisibility(View.GONE);
        }
        AreaBean bean = CacheManager.getInstance().getPlace();

        // Without a cached place, areaId stays null and isCityID stays false, so the first request
        // maps district_id to null.
        if (bean != null) {
            province = bean.getProvinceName();
            city = bean.getCityName();
            area = bean.getDistrictName();
            areaId = bean.getAreaId();
            isCityID = StringUtils.equals(bean.getAreaType(), "CITY");
        }
        // The placeholder covers both a missing cached place and cached names that are blank.
        if (StringUtils.isSpace(province)) {
            province = "请选择";
        }
        if (StringUtils.isSpace(city)) {
            city = "请选择";
        }
        if (StringUtils.isSpace(area)) {
            area = "请选择";
        }
        pickLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        clearTV.setOnClickListener(this);
        confirmTV.setOnClickListener(this);
        darkBG.setOnClickListener(this);
        searchET.setOnFocusChangeListener(this);
        searchET.setOnEditorActionListener(this);
        provinceTV.setText(province);
        cityTV.setText(city);
        areaTV.setText(area);
        initPickView();
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // The first load uses the cached areaId, or null when no place was cached.
        onRefresh();
    }

    private void initPickView() {
        locationPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = provinceList.get(options1).getName();
                city = cityList.get(options1).get(options2).getName();
                area = areaList.get(options1).get(options2).get(options3).getName();
                provinceTV.setText(province);
                cityTV.setText(city);
                areaTV.setText(area);
                // A third-level entry whose id equals its city's id stands for the whole city. For
                // example, city id "12" with area id "12" makes the next request send city_id=12
                // instead of district_id=12.
                isCityID = StringUtils.equals(cityList.get(options1).get(options2).getId(), areaList.get(options1).get(options2).get(options3).getId());
                areaId = areaList.get(options1).get(options2).get(options3).getId();
                // Clears any station picked under the previous region, so confirm cannot submit it
                // against the new list.
                barId = "";
                onRefresh();
            }
        }).setLayoutRes(R.layout.user_registration_pick_city_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView confirmTV = (TextView) v.findViewById(R.id.confirmTV);
                confirmTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The custom layout replaces the picker's own buttons, so this click hands
                        // the current wheel positions to onOptionsSelect above.
                        locationPickerView.returnData();
                    }
                });
            }
        })
                .build();
        // The picker must already be built here because setProvinceData calls setPicker on it.
        // Cached region JSON is reused; only a blank cache triggers the network load.
        if (StringUtils.isSpace(ACache.get(this).getAsString("PROVINCE_KEY"))) {
            loadProvinceData();
        } else {
            setProvinceData();
        }
    }

    /**
     * 加载省市区数据
     */
    private void loadProvinceData() {
        ApiHelper.doGet("v1/cities/all", new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                // The response is stored first because setProvinceData reads the region list back
                // from the cache, not from this json.
                CacheManager.getInstance().saveCitySelect(json.toString());
                setProvinceData();
            }
        });

    }

    /**
     * 设置省市区数据
     */
    private void setProvinceData() {
        // Builds three parallel lists indexed the same way: cityList.get(i) holds province i's
        // cities, and areaList.get(i).get(j) holds the areas of city j in province i. For example,
        // a first province with 3 cities gives areaList.get(0) three area lists. The picker's
        // option indexes rely on this alignment.
        String json = ACache.get(this).getAsString("PROVINCE_KEY");
        provinceList = new Gson().fromJson(json, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        for (int i = 0; i < provinceList.size(); i++) {
            List<ProvinceBean.CityBean> list = provinceList.get(i).getCity();
            List<List<ProvinceBean.AreaBean>> arrayList = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                arrayList.add(list.get(j).getArea());
            }
            cityList.add(list);
            areaList.add(arrayList);
        }
        locationPickerView.setPicker(provinceList, cityList, areaList);
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        // The key follows isCityID, and the value can be null before any place is cached or
        // picked.
        params.put(isCityID ? "city_id" : "district_id", areaId);
        // The name filter is sent only for a non-blank search term, so clearing barName widens the
        // result back to the whole region.
        if (!StringUtils.isSpace(barName)) {
            params.put("name", barName);
        }
        ApiHelper.doGetWithParams("v1/stations", params, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<BarListBean> list = new Gson().fromJson(jsonArray, new TypeToken<List<BarListBean>>() {
                }.getType());
                // Refresh replaces the adapter contents, whereas onLoadMore appends with
                // addAdapter.
                helper.setAdapter(new BarListAdapter(list, isServiceType));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        // Uses the same region and name filters as onRefresh, so appended pages match the current
        // list.
        params.put(isCityID ? "city_id" : "district_id", areaId);
        if (!StringUtils.isSpace(barName)) {
            params.put("name", barName);
        }
        // The page number goes as a string, e.g. 2 becomes "2". onRefresh sends no page parameter.
        params.put("page", page + "");
        ApiHelper.doGetWithParams("v1/stations", params, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<BarListBean> list = new Gson().fromJson(jsonArray, new TypeToken<List<BarListBean>>() {
                }.getType());
                helper.addAdapter(new BarListAdapter(list, isServiceType));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The handler dispatches on the identity of the clicked view, since one listener serves
        // all five views.
        if (v == pickLayout) {
            locationPickerView.show();
        } else if (v == backLayout) {
            finish();
        } else if (v == clearTV) {
            // Hiding the keyboard and dropping focus also hides the dim overlay through
            // onFocusChange.
            KeyboardUtils.hideSoftInput(this, v);
            searchET.clearFocus();
            searchET.setText("");
            // Resetting barName makes the following refresh omit the name parameter.
            barName = "";
            onRefresh();
        } else if (v == confirmTV) {
            // A toast is shown and nothing is posted until a station id has been set.
            if (StringUtils.isSpace(barId)) {
                ToastUtil.showShortToastSafe("请先选择夜店");
            } else {
                // The application asks for the ADVISER role under the station identified by barId,
                // with parent type STATION.
                PostRegistration bean = new PostRegistration();
                bean.setType("ADVISER");
                bean.setParentID(barId);
                bean.setParentType("STATION");
                ApiHelper.doPost("v1/role/apply", ApiHelper.CreateBody(bean), new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(JsonElement json) {
                        // On success the review page opens, other listeners are told certification
                        // finished, and this screen closes.
                        ARouter.getInstance().build("/user/ReviewRegistration").navigation();
                        EventBus.getDefault().post(new CertificationFinishEvent());
                        ConsultantRegistrationActivity.this.finish();
                    }
                });
            }
        } else if (v == darkBG) {
            // Tapping the overlay dismisses the search without running it; barName and the list
            // stay unchanged.
            KeyboardUtils.hideSoftInput(this, v);
            searchET.clearFocus();
            darkBG.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean done = false;
        // Only the search action with non-blank text triggers a refresh. Otherwise the method
        // returns false so the editor's default handling continues. The stored term is trimmed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !StringUtils.isSpace(searchET.getText().toString())) {
            KeyboardUtils.hideSoftInput(this, v);
            searchET.clearFocus();
            barName = searchET.getText().toString().trim();
            onRefresh();
            done = true;
        }
        return done;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The overlay is visible exactly while the search field holds focus, so any clearFocus
        // call above also hides it.
        darkBG.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_consultant_registration;
    }

    @Override
    public String getPageName() {
        return "顾问入驻";
    }
}
