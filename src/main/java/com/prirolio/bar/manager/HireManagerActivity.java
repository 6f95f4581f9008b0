/*
 * Lets a user request to hire someone: they pick a location, a time within three days, a venue
 * type and a headcount, set the hours and budget, then create an order and pay. initView builds
 * the views, the cache, the progress dialog and the four pickers, and registers with EventBus.
 * initEvent, which uses aCache and locationPickerView from initView, wires the clicks and fills
 * the location picker from the cache or the server. A hire click validates the fields and calls
 * payHire, which posts the order and opens PayDialog. A successful PayResultEvent posts
 * HireManagerEvent and closes the screen.
 */
package com.prirolio.bar.manager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.ACache;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonElement;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.ProvinceBean;
import com.prirolio.baseres.event.HireManagerEvent;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.baseres.manager.CacheManager;
import com.prirolio.baseres.ui.PayDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Callers reach this screen by this path and pass pricePerHour and roleId as extras.
 */
@Route(path = "/bar/HireManager")
public class HireManagerActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout locationLayout;
    private TextView locationTV;
    private LinearLayout timeLayout;
    private TextView timeTV;
    private LinearLayout barLayout;
    private TextView barTV;
    private LinearLayout peopleLayout;
    private TextView peopleTV;
    private EditText budgetET;
    private ImageView numberAddIV;
    private EditText hourET;
    private ImageView numberReduceIV;
    private EditText contentET;
    private TextView hireTV;

    private OptionsPickerView locationPickerView;
    private OptionsPickerView barPickerView;
    private OptionsPickerView peoplePickerView;
    private TimePickerView timePickerView;

    /**
     * These three lists run in parallel: provinceList[i], cityList[i][j] and areaList[i][j][k]
     * match the picker's options1, options2 and options3.
     */
    private List<ProvinceBean> provinceList = new ArrayList<>();  // 存放的是省份实体对象集合
    private List<List<ProvinceBean.CityBean>> cityList = new ArrayList<>();  //存放的是城市类对象的集合的集合
    private List<List<List<ProvinceBean.AreaBean>>> areaList = new ArrayList<>();  //存放的是地区对象集合的集合的集合

    /**
     * Starts at 1. The reduce button never takes it below 1, and the add button has no upper
     * bound.
     */
    private int hireHour = 1;
    private TextView totalCostTV;
    @Autowired float pricePerHour;
    @Autowired String roleId;
    private String province;
    private String city;
    private String area;
    private String locationID;
    private String locationType;
    private ACache aCache;
    private ProgressDialog dialog;

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy so that onPayResultEvent receives payment
        // results.
        EventBus.getDefault().register(this);
        locationLayout = (LinearLayout) obtainView(R.id.locationLayout);
        locationTV = (TextView) obtainView(R.id.locationTV);
        timeLayout = (LinearLayout) obtainView(R.id.timeLayout);
        timeTV = (TextView) obtainView(R.id.timeTV);
        barLayout = (LinearLayout) obtainView(R.id.barLayout);
        barTV = (TextView) obtainView(R.id.barTV);
        peopleLayout = (LinearLayout) obtainView(R.id.peopleLayout);
        peopleTV = (TextView) obtainView(R.id.peopleTV);
        budgetET = (EditText) obtainView(R.id.budgetET);
        numberAddIV = (ImageView) obtainView(R.id.numberAddIV);
        numberReduceIV = (ImageView) obtainView(R.id.numberReduceIV);
        contentET = (EditText) obtainView(R.id.contentET);
        hireTV = (TextView) obtainView(R.id.hireTV);
        hourET = (EditText) obtainView(R.id.hourET);
        totalCostTV = (TextView) obtainView(R.id.totalCostTV);

        aCache = ACache.get(this);
        dialog = new ProgressDialog(this);
        // The dialog cannot be dismissed by back or outside taps, so only the city request's
        // result or error closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        hourET.setText(String.valueOf(hireHour));
        // Total equals hours times hourly price, passed as a float to price_tag; for example, 1 ×
        // 50.0 formats 50.0.
        totalCostTV.setText(getString(R.string.price_tag, hireHour * pricePerHour));

        locationPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                province = provinceList.get(options1).getName();
                city = cityList.get(options1).get(options2).getName();
                area = areaList.get(options1).get(options2).get(options3).getName();
                // initData gives a city without districts a placeholder area carrying the city's
                // own id. Equal ids therefore mean the whole city was picked (CITY); otherwise a
                // district was picked.
                if (StringUtils.equals(cityList.get(options1).get(options2).getId(),areaList.get(options1).get(options2).get(options3).getId())){
                    locationType = "CITY";
                }else {
                    locationType = "DISTRICT";
                }
                locationID = areaList.get(options1).get(options2).get(options3).getId();
                // The names are joined with no separator. This text is what the hire check tests
                // and what payHire sends as the address.
                locationTV.setText(province + city + area);
            }
        }).build();

        // Headcount choices are 1 to 10 as strings; the picked one is parsed in payHire.
        final List<String> numberList = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9","10");
        final List<String> barList = Arrays.asList("清吧", "酒吧", "商业KTV");
        barPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                barTV.setText(barList.get(options1));
            }
        })
                .build();
        // A single list makes a one-level picker, so only options1 matters in its callback.
        barPickerView.setPicker(barList);

        peoplePickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                peopleTV.setText(numberList.get(options1));
            }
        })
                .build();
        peoplePickerView.setPicker(numberList);

        /*时间选择器，只能选3天内*/
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // The range runs from when this screen was built to three days later. Both ends are fixed
        // then and do not move while the screen stays open.
        endCalendar.add(Calendar.DAY_OF_YEAR, 3);
        final Date startDate = startCalendar.getTime();
        final Date endDate = endCalendar.getTime();
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The bounds are strict, so a time at or before the build moment, or at or after
                // the end, shows a toast and leaves timeTV unchanged.
                if (date.after(startDate) && date.before(endDate)) {
                    // This formatted string is sent as the activity time.
                    timeTV.setText(TimeUtils.date2String(date, "yyyy-MM-dd HH:mm"));
                } else {
                    ToastUtil.showShortToast("只能预定3天内！");
                }
            }
        })
                .setRangDate(startCalendar, endCalendar)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .build();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        locationLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        hireTV.setOnClickListener(this);
        barLayout.setOnClickListener(this);
        peopleLayout.setOnClickListener(this);
        numberReduceIV.setOnClickListener(this);
        numberAddIV.setOnClickListener(this);
        // An empty or blank cache value triggers a fetch from the server; otherwise the cached
        // list is used without a request.
        if (StringUtils.isSpace(aCache.getAsString("PROVINCE_KEY"))) {
            loadProvinceData();
        } else {
            setProvinceData();
        }
    }

    /* 从服务器获取城市数据并缓存*/
    private void loadProvinceData() {
        // The dialog is shown before the request, and both the response and error paths dismiss
        // it.
        dialog.show();
        ApiHelper.doGet("v1/cities/all", new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // The JSON is cached first, and setProvinceData reads it back through CacheManager
                // rather than parsing it here.
                CacheManager.getInstance().saveCitySelect(json.toString());
                dialog.dismiss();
                setProvinceData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error, the location lists stay empty.
                dialog.dismiss();
            }
        });
    }

    private void setProvinceData() {
        provinceList = CacheManager.getInstance().getCitySelect();
        initData();
    }

    /**
     * Appends one city list and one area list per province so the indices line up with
     * provinceList for the three-level picker.
     */
    private void initData() {
        // 添加省份数据
        for (int i = 0; i < provinceList.size(); i++) {
            List<ProvinceBean.CityBean> list = provinceList.get(i).getCity();
            List<List<ProvinceBean.AreaBean>> areaLists = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                // A city whose area list is null or empty gets a one-item placeholder carrying the
                // city id. This gives the third column an entry at index 0, which the select
                // callback needs.
                if (list.get(j).getArea() == null || list.get(j).getArea().size() == 0){
                    List<ProvinceBean.AreaBean> areas = new ArrayList<>();
                    ProvinceBean.AreaBean bean = new ProvinceBean.AreaBean();
                    bean.setId(list.get(j).getId());
                    bean.setName("不限");
                    areas.add(bean);
                    areaLists.add(areas);
                }else {
                    areaLists.add(list.get(j).getArea());
                }
            }
            cityList.add(list);
            areaList.add(areaLists);
        }
        locationPickerView.setPicker(provinceList, cityList, areaList);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by identity with the views found in initView.
        if (v == locationLayout) {
            locationPickerView.show();
        } else if (v == timeLayout) {
            timePickerView.show();
        } else if (v == barLayout) {
            barPickerView.show();
        } else if (v == peopleLayout) {
            peoplePickerView.show();
        } else if (v == numberReduceIV) {
            // At 1, pressing reduce does nothing. Both buttons update the hour field and the total
            // together.
            if (hireHour != 1) {
                hireHour--;
                hourET.setText(String.valueOf(hireHour));
                totalCostTV.setText(getString(R.string.price_tag, hireHour * pricePerHour));
            }
        } else if (v == numberAddIV) {
            hireHour++;
            hourET.setText(String.valueOf(hireHour));
            totalCostTV.setText(getString(R.string.price_tag, hireHour * pricePerHour));
        } else if (v == hireTV){
            // The checks run in order (time, location, hours) and the first failure shows a toast
            // and stops. The order uses hireHour, not any text typed into hourET.
            if (StringUtils.isEmpty(timeTV.getText().toString())){
                ToastUtil.showShortToastSafe("请选择活动时间");
            }else if (StringUtils.isEmpty(locationTV.getText().toString())){
                ToastUtil.showShortToastSafe("请选择活动地点");
            }else if (hireHour <= 0){
                ToastUtil.showShortToastSafe("聘用时长必须大于0");
            }else {
                payHire();
            }
        }
    }

    /**
     * Builds the order from the current field texts. The venue type and headcount are sent even if
     * never picked, as empty text or the default.
     */
    private void payHire() {
        HireManagerBean.ActivityInfo activityInfo = new HireManagerBean.ActivityInfo();
        activityInfo.setActiveTime(timeTV.getText().toString());
        activityInfo.setAddress(locationTV.getText().toString());
        activityInfo.setContent(contentET.getText().toString());
        activityInfo.setPlaceType(barTV.getText().toString());
        String countStr = peopleTV.getText().toString();
        // People and budget are set only for all-digit text that fits an int. Otherwise they keep
        // the bean's default.
        if (countStr.matches("[0-9]+")){
            // peopleTV only ever holds "1" to "10" from the picker, or empty text, so this parse
            // cannot overflow.
            activityInfo.setUserCount(Integer.valueOf(countStr));
        }
        String budgetStr = budgetET.getText().toString();
        if (budgetStr.matches("[0-9]+")){
            try {
                activityInfo.setBudget(Integer.valueOf(budgetStr));
            } catch (NumberFormatException ignored) {
            }
        }
        HireManagerBean bean = new HireManagerBean();
        bean.setRoleID(roleId);
        bean.setHours(hireHour);
        bean.setActivityInfo(activityInfo);
        // Posts the bean serialized as the request body; the response is expected to be a JSON
        // object.
        ApiHelper.doPost("v1/leasee-serve/order", ApiHelper.CreateBody(bean), new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                // The response must contain "order_id"; without it, get returns null and this line
                // throws.
                final String orderID = json.getAsJsonObject().get("order_id").getAsString();
                final PayDialog payDialog = new PayDialog(HireManagerActivity.this);
                // The amount is recomputed on the client; for example, 50.0 × 3 gives "150.0".
                payDialog.setPrice(String.valueOf(pricePerHour * hireHour));
                payDialog.setOnPayClickListener(new PayDialog.OnPayClickListener() {
                    @Override
                    public void onPay(int payType) {
                        // Payment is started for the order id returned above.
                        payDialog.payMethod(HireManagerActivity.this,orderID);
                    }
                });
                payDialog.show();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showShortToast("订单出错了！");
            }
        });
    }

    /**
     * Runs on the main thread so finish is safe. Only success is handled, so after a failed
     * payment the screen stays open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        if (event.isSuccess()) {
            // Posted before finish so that other subscribers learn a hire was completed.
            EventBus.getDefault().post(new HireManagerEvent());
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; without it, this finished activity would still get
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.bar_activity_hire_manager;
    }

    @Override
    public String getPageName() {
        return "发布去哪儿";
    }
}
