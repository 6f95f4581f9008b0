/*
 * Lets the user pick a bar from the "v1/stations" list, filtered by a city or district ID and an
 * optional name search. The intent supplies the ID, the place names and two flags; isCityID
 * decides whether the ID is sent as city_id or district_id. Outside invite mode, a three-level
 * province/city/area picker built from cached JSON changes the ID and reloads the list. The search
 * box, the clear button and a dim overlay manage barName and keyboard focus. Tapping a row is
 * handled in BarListAdapter, and a successful InviteTableSuccessEvent closes the screen.
 */
package com.prirolio.bar.party.bar;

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
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.ACache;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.ProvinceBean;
import com.prirolio.baseres.event.InviteTableSuccessEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择活动夜店
 */
@Route(path = "/bar/PickBarList")
public class BarListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener, View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

    private RecyclerViewHelper helper;
    private EditText searchET;
    private RelativeLayout backLayout;
    private TextView clearTV;
    private View darkBG;
    private LinearLayout pickLayout;
    private TextView cityTV;
    private TextView provinceTV;
    private TextView areaTV;

    @Autowired
    String id;
    @Autowired
    String province;
    @Autowired
    String city;
    @Autowired
    String area;
    /**
     * When true, onRefresh and onLoadMore send id as "city_id"; when false, as "district_id".
     */
    @Autowired
    boolean isCityID;
    /**
     * A blank or empty value means no name filter is sent.
     */
    private String barName;//夜店名称

    /**
     * These three lists run in parallel and are indexed by the picker's options: cityList.get(i)
     * holds the cities of provinceList.get(i), and areaList.get(i).get(j) holds the areas of
     * cityList.get(i).get(j).
     */
    private List<ProvinceBean> provinceList = new ArrayList<>();
    private List<List<ProvinceBean.CityBean>> cityList = new ArrayList<>();
    private List<List<List<ProvinceBean.AreaBean>>> areaList = new ArrayList<>();

    private OptionsPickerView locationPickerView;

    /**
     * The false default is overwritten by the injected extra.
     */
    @Autowired
    boolean isInviteType = false;

    @Override
    public void initView() {
        super.initView();

        EventBus.getDefault().register(this);

        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        RecyclerView list = obtainView(R.id.list);
        backLayout = obtainView(R.id.backLayout);
        searchET = obtainView(R.id.searchET);
        clearTV = obtainView(R.id.clearTV);
        darkBG = obtainView(R.id.darkBG);
        pickLayout = obtainView(R.id.pickLayout);
        provinceTV = obtainView(R.id.provinceTV);
        cityTV = obtainView(R.id.cityTV);
        areaTV = obtainView(R.id.areaTV);

        helper = new RecyclerViewHelper(this, list, refreshLayout);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        pickLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        clearTV.setOnClickListener(this);
        darkBG.setOnClickListener(this);
        searchET.setOnFocusChangeListener(this);
        searchET.setOnEditorActionListener(this);

        provinceTV.setText(province);
        cityTV.setText(city);
        areaTV.setText(area);

        // The picker is built only outside invite mode, so locationPickerView stays null in invite
        // mode. onClick checks the same flag before calling show().
        if (!isInviteType) {
            initPickView();
        }

        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        onRefresh();
    }

    private void initPickView() {
        //弹出地区联动选择
        locationPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1..3 are indices into the parallel lists built by setProvinceData.
                province = provinceList.get(options1).getName();
                city = cityList.get(options1).get(options2).getName();
                area = areaList.get(options1).get(options2).get(options3).getName();

                provinceTV.setText(province);
                cityTV.setText(city);
                areaTV.setText(area);

                // Compares the chosen city's ID with the chosen area's ID. If both are "X",
                // isCityID becomes true and the reload sends city_id=X; otherwise the area ID is
                // sent as district_id.
                isCityID = StringUtils.equals(cityList.get(options1).get(options2).getId(), areaList.get(options1).get(options2).get(options3).getId());
                id = areaList.get(options1).get(options2).get(options3).getId();
                onRefresh();
            }
        }).setLayoutRes(R.layout.bar_party_pick_city_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView pickBarTV = (TextView) v.findViewById(R.id.pickBarTV);
                TextView confirmTV = (TextView) v.findViewById(R.id.confirmTV);
                confirmTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The custom layout's confirm button calls returnData() to deliver the
                        // current picks.
                        locationPickerView.returnData();
                    }
                });
                // The pick-bar label in this shared layout is not used on this screen.
                pickBarTV.setVisibility(View.GONE);
            }
        }).build();

        // Has to run after build(), because setProvinceData passes the lists to
        // locationPickerView.
        setProvinceData();
    }

    private void setProvinceData() {
        // The province tree is read from the ACache entry "PROVINCE_KEY" as JSON.
        String json = ACache.get(this).getAsString("PROVINCE_KEY");
        provinceList = new Gson().fromJson(json, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        // Appends one city list and one list of area lists per province, keeping all three lists
        // aligned by index. It runs once, from initPickView.
        for (int i = 0; i < provinceList.size(); i++) {
            List<ProvinceBean.CityBean> list = provinceList.get(i).getCity();
            List<List<ProvinceBean.AreaBean>> list2 = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                list2.add(list.get(j).getArea());
            }
            cityList.add(list);
            areaList.add(list2);
        }

        locationPickerView.setPicker(provinceList, cityList, areaList);
    }

    @Override
    public int setLayout() {
        return R.layout.bar_activity_bar_list;
    }

    @Override
    public String getPageName() {
        return "活动夜店";
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        // Refresh sends no "page" parameter, and its response replaces the adapter instead of
        // appending.
        params.put(isCityID ? "city_id" : "district_id", id);
        if (!StringUtils.isSpace(barName)) {
            params.put("name", barName);
        }

        ApiHelper.doGetWithParams("v1/stations", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement result) {
                List<BarListBean> list = new Gson().fromJson(result, new TypeToken<List<BarListBean>>() {
                }.getType());
                // isInviteType is read when the response arrives, so the adapter's tap behaviour
                // follows the activity's current flag.
                helper.setAdapter(new BarListAdapter(list, isInviteType));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        params.put(isCityID ? "city_id" : "district_id", id);
        if (!StringUtils.isSpace(barName)) {
            params.put("name", barName);
        }
        // The helper's page number is sent unchanged as a string. The response is appended as a
        // new adapter below the existing rows.
        params.put("page", page + "");

        ApiHelper.doGetWithParams("v1/stations", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement result) {
                List<BarListBean> list = new Gson().fromJson(result, new TypeToken<List<BarListBean>>() {
                }.getType());
                helper.addAdapter(new BarListAdapter(list, isInviteType));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // In invite mode a pickLayout tap does nothing, which also avoids calling show() on the
        // unbuilt picker.
        if (v == pickLayout && !isInviteType) {
            locationPickerView.show();
        } else if (v == backLayout) {
            finish();
        } else if (v == clearTV) {
            // Clearing hides the keyboard, drops focus (which hides the overlay through
            // onFocusChange), empties barName and reloads the unfiltered list.
            KeyboardUtils.hideSoftInput(this, v);
            searchET.clearFocus();
            searchET.setText("");
            barName = "";
            onRefresh();
        } else if (v == darkBG) {
            // Tapping the overlay only dismisses the keyboard and focus; the typed text and the
            // current list stay as they are.
            KeyboardUtils.hideSoftInput(this, v);
            searchET.clearFocus();
            darkBG.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteTableSuccessEvent(InviteTableSuccessEvent event) {
        // Only a successful invite closes this screen.
        if (event.isSuccess()) {
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A blank query is ignored, and false is returned so the IME's default handling runs.
            // The stored name is trimmed, so "  abc " searches for "abc".
            if (!StringUtils.isSpace(searchET.getText().toString())) {
                KeyboardUtils.hideSoftInput(this, v);
                searchET.clearFocus();
                barName = searchET.getText().toString().trim();
                onRefresh();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The dark overlay is visible exactly while the search box has focus.
        darkBG.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
