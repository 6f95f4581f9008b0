/*
 * Collects a party post (topic, introduction, fee type, head counts, bar and start time) through
 * pickers and child screens, checks it, then sends it as JSON in a PushPartyBean to the meal
 * screen. initEvent relies on the views that initView obtains, and it builds every picker.
 * Location data comes from the server or from the cache and is flattened into three parallel lists
 * for the cascading picker. The chosen bar, the topic and the meal list come back through
 * onActivityResult under request codes 1, 2 and 4. Leaving goes through a confirmation dialog, and
 * a matching EventBus event also closes the screen.
 */
package com.prirolio.bar.party.push;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.ACache;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.ProvinceBean;
import com.prirolio.baseres.event.PartyEvent;
import com.prirolio.baseres.manager.CacheManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.TopBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bar/PushParty")
public class PushPartyActivity extends BaseActivity implements View.OnClickListener, TopBar.OnMenuClickListener {

    private LinearLayout topicLayout;
    private TextView topicTV;
    private EditText partyIntroduceET;
    private LinearLayout typeLayout;
    private TextView typeTV;
    private LinearLayout numberLayout;
    private TextView numberTV;
    private LinearLayout maleNumLayout;
    private LinearLayout femaleNumLayout;
    private TextView maleNumTV;
    private TextView femaleNumTV;
    private LinearLayout locationLayout;
    private TextView locationTV;
    private LinearLayout timeLayout;
    private TextView timeTV;
    private TextView pushTV;

    private String barId;
    private String barName;

    private OptionsPickerView typePickerView;
    private OptionsPickerView numberPickerView;
    private OptionsPickerView maleNumPickerView;
    private OptionsPickerView femaleNumPickerView;
    private TimePickerView timePickerView;
    private OptionsPickerView locationPickerView;

    /**
     * Parallel lists indexed by the cascading picker: provinceList[i] is a province, cityList[i]
     * holds its cities, and areaList[i][j] holds the areas of city j, with a placeholder area
     * where a city has none (see initData).
     */
    private List<ProvinceBean> provinceList = new ArrayList<>();
    private List<List<ProvinceBean.CityBean>> cityList = new ArrayList<>();
    private List<List<List<ProvinceBean.AreaBean>>> areaList = new ArrayList<>();
    /**
     * Id of the picked area or city until a bar comes back, after which onActivityResult replaces
     * it with the bar id.
     */
    private String locationID;
    /**
     * Either CITY or DISTRICT, passed to the bar list as the isCityID flag.
     */
    private String locationType;
    private String province;
    private String city;
    private String area;
    private ProgressDialog dialog;
    /**
     * Meal list string returned by the meal screen, keyed by bar id, so that reopening the meal
     * screen for the same bar receives what it last returned; a bar with no entry yields null.
     */
    private HashMap<String, String> barToMealMap = new HashMap<>();
    /**
     * Index into the fee type list (0, 1 or 2), and -1 until a type is picked; index 1 switches
     * the form to separate male and female counts.
     */
    private int typeIndex = -1;
    private String openTime;
    private String closeTime;
    private String configJson;

    @Override
    public int setLayout() {
        return R.layout.bar_activity_push_party;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy so that onPartyEvent can close this
        // screen.
        EventBus.getDefault().register(this);
        topicLayout = (LinearLayout) obtainView(R.id.topicLayout);
        topicTV = (TextView) obtainView(R.id.topicTV);
        partyIntroduceET = (EditText) obtainView(R.id.partyIntroduceET);
        typeLayout = (LinearLayout) obtainView(R.id.typeLayout);
        typeTV = (TextView) obtainView(R.id.typeTV);
        numberLayout = (LinearLayout) obtainView(R.id.numberLayout);
        numberTV = (TextView) obtainView(R.id.numberTV);
        maleNumLayout = (LinearLayout) obtainView(R.id.maleNumLayout);
        maleNumTV = (TextView) obtainView(R.id.maleNumTV);
        femaleNumLayout = (LinearLayout) obtainView(R.id.femaleNumLayout);
        femaleNumTV = (TextView) obtainView(R.id.femaleNumTV);
        locationLayout = (LinearLayout) obtainView(R.id.locationLayout);
        locationTV = (TextView) obtainView(R.id.locationTV);
        timeLayout = (LinearLayout) obtainView(R.id.timeLayout);
        timeTV = (TextView) obtainView(R.id.timeTV);
        pushTV = (TextView) obtainView(R.id.pushTV);

        TopBar topBar = (TopBar) obtainView(R.id.topBar);
        topBar.addOnMenuClickListener(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        topicLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        numberLayout.setOnClickListener(this);
        maleNumLayout.setOnClickListener(this);
        femaleNumLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        pushTV.setOnClickListener(this);

        locationPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three option indexes map directly into the parallel lists built by initData.
                province = provinceList.get(options1).getName();
                city = cityList.get(options1).get(options2).getName();
                area = areaList.get(options1).get(options2).get(options3).getName();
                // initData gives a city without areas a single placeholder area that carries the
                // city's own id, so equal ids mean the whole city was picked. Example: a city with
                // id 42 and no areas yields area id 42, so locationType becomes CITY and the bar
                // list receives isCityID true.
                if (StringUtils.equals(cityList.get(options1).get(options2).getId(), areaList.get(options1).get(options2).get(options3).getId())) {
                    locationType = "CITY";
                } else {
                    locationType = "DISTRICT";
                }
                locationID = areaList.get(options1).get(options2).get(options3).getId();
            }
        })
                .setLayoutRes(R.layout.bar_party_pick_city_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView pickBarTV = (TextView) v.findViewById(R.id.pickBarTV);
                        final TextView confirmTV = (TextView) v.findViewById(R.id.confirmTV);
                        pickBarTV.setVisibility(View.GONE);
                        confirmTV.setText("下一步");
                        //跳转选择酒吧页面
                        confirmTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData pushes the current wheel positions into the select
                                // listener above, so locationID, locationType and the three names
                                // are filled before the navigation reads them.
                                locationPickerView.returnData();
                                // Request code 1; the bar picked on that screen comes back in
                                // onActivityResult.
                                ARouter.getInstance().build("/bar/PickBarList").withString("id", locationID)
                                        .withBoolean("isCityID", StringUtils.equals(locationType, "CITY"))
                                        .withString("province", province)
                                        .withString("city", city)
                                        .withString("area", area)
                                        .navigation(PushPartyActivity.this, 1);
                            }
                        });
                    }
                }).build();

        ACache aCache = ACache.get(this);
        dialog = new ProgressDialog(this);
        // Not cancelable, so the form stays blocked until the city list has loaded or failed;
        // onResponse and onError dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Fetches from the server only when the cache has no province string; otherwise builds the
        // picker from the cached data.
        if (StringUtils.isEmpty(aCache.getAsString("PROVINCE_KEY"))) {
            loadProvinceData();
        } else {
            setProvinceData();
        }

        // Counts 0 to 10, shared by the total, male and female pickers; onClick narrows which
        // totals are allowed.
        final List<String> numberList = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
        final List<String> typeList = new ArrayList<>();
        typeList.add("AA制");
        typeList.add("男A女免");
        typeList.add("我请客");
        typePickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Index 1 needs separate male and female counts, while the other two types use one
                // total. The hidden rows are skipped by the visibility-gated checks in onClick.
                if (options1 != 1) {
                    numberLayout.setVisibility(View.VISIBLE);
                    maleNumLayout.setVisibility(View.GONE);
                    femaleNumLayout.setVisibility(View.GONE);
                } else {
                    numberLayout.setVisibility(View.GONE);
                    maleNumLayout.setVisibility(View.VISIBLE);
                    femaleNumLayout.setVisibility(View.VISIBLE);
                }
                typeIndex = options1;
                typeTV.setText(typeList.get(options1));
            }
        }).build();
        typePickerView.setPicker(typeList);

        numberPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                numberTV.setText(numberList.get(options1));
            }
        }).build();
        numberPickerView.setPicker(numberList);

        maleNumPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                maleNumTV.setText(numberList.get(options1));
            }
        }).build();
        maleNumPickerView.setPicker(numberList);

        femaleNumPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                femaleNumTV.setText(numberList.get(options1));
            }
        }).build();
        femaleNumPickerView.setPicker(numberList);

        // The bookable window runs from the moment this method runs to exactly three days later.
        // For example, if it is built at 20:00 on day D, valid times end before 20:00 on day D+3.
        final Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DAY_OF_YEAR, 3);
        final Date startDate = startCalendar.getTime();
        final Date endDate = endCalendar.getTime();
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //规则控制
                if (date.after(startDate) && date.before(endDate)) {
                    timeTV.setText(TimeUtils.date2String(date, "yyyy-MM-dd HH:mm"));
                } else {
                    ToastUtil.showShortToast("只能预定3天内！");
                }
            }
        }).setRangDate(startCalendar, endCalendar).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
    }

    /**
     * Shows the blocking dialog, fetches all cities, stores the raw JSON through CacheManager and
     * then rebuilds the picker from that cache. On failure it only dismisses the dialog, so the
     * location picker is left without data.
     */
    private void loadProvinceData() {
        dialog.show();
        ApiHelper.doGet("v1/cities/all", new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray data) {
                CacheManager.getInstance().saveCitySelect(data.toString());
                dialog.dismiss();
                setProvinceData();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads the parsed province list back from CacheManager, replacing the field, and hands it to
     * initData.
     */
    private void setProvinceData() {
        provinceList = CacheManager.getInstance().getCitySelect();
        initData();
    }

    /**
     * Builds cityList and areaList so that they line up with provinceList by index. A city with a
     * null or empty area list gets one placeholder area named 不限 that carries the city's id, so
     * the third wheel always has an entry, and the location listener uses this id match to detect
     * a whole-city pick.
     */
    private void initData() {
        for (int i = 0; i < provinceList.size(); i++) {
            List<ProvinceBean.CityBean> list = provinceList.get(i).getCity();
            List<List<ProvinceBean.AreaBean>> list1 = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getArea() == null || list.get(j).getArea().size() == 0) {
                    List<ProvinceBean.AreaBean> list2 = new ArrayList<>();
                    ProvinceBean.AreaBean areaBean = new ProvinceBean.AreaBean();
                    areaBean.setId(list.get(j).getId());
                    areaBean.setName("不限");
                    list2.add(areaBean);
                    list1.add(list2);
                } else {
                    list1.add(list.get(j).getArea());
                }
            }
            cityList.add(list);
            areaList.add(list1);
        }
        locationPickerView.setPicker(provinceList, cityList, areaList);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any picker or screen opens over the introduction field.
        KeyboardUtils.hideSoftInput(this, v);
        if (v == topicLayout) {
            // Request code 2; the chosen topic comes back in onActivityResult.
            ARouter.getInstance().build("/bar/PickTopic").navigation(this, 2);
        } else if (v == typeLayout) {
            typePickerView.show();
        } else if (v == numberLayout) {
            numberPickerView.show();
        } else if (v == maleNumLayout) {
            maleNumPickerView.show();
        } else if (v == femaleNumLayout) {
            femaleNumPickerView.show();
        } else if (v == locationLayout) {
            locationPickerView.show();
        } else if (v == timeLayout) {
            timePickerView.show();
        } else if (v == pushTV) {
            // Checks run in form order and stop at the first empty field, showing its toast.
            if (StringUtils.isEmpty(topicTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请先选择活动主题");
            } else if (StringUtils.isEmpty(partyIntroduceET.getText().toString())) {
                ToastUtil.showShortToastSafe("请先填写约趴介绍");
            } else if (StringUtils.isEmpty(typeTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请先选择活动类型");
            } else if (numberLayout.getVisibility() == View.VISIBLE && StringUtils.isEmpty(numberTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请先选择活动人数");
            } else if (maleNumLayout.getVisibility() == View.VISIBLE && StringUtils.isEmpty(maleNumTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请先选择男用户人数");
            } else if (femaleNumLayout.getVisibility() == View.VISIBLE && StringUtils.isEmpty(femaleNumTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请先选择女用户人数");
            } else if (StringUtils.isEmpty(locationTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请先选择活动地点");
            } else if (StringUtils.isEmpty(timeTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请先选择活动时间");
            } else {
                // With split counts, the sum must be between 1 and 10; for example, 6 male plus 5
                // female gives 11 and is rejected. The current user's gender then adds further
                // nonzero requirements.
                if (typeIndex == 1) {
                    int maleNum = Integer.valueOf(maleNumTV.getText().toString());
                    int femaleNum = Integer.valueOf(femaleNumTV.getText().toString());
                    if (maleNum + femaleNum > 10) {
                        ToastUtil.showShortToastSafe("活动人数不能超过10人");
                        return;
                    }
                    if (maleNum + femaleNum == 0) {
                        ToastUtil.showShortToastSafe("活动人数不能为0");
                        return;
                    }
                    if (StringUtils.equals(UserManager.getInstance().getUser().getGender(), "male")) {
                        if (maleNum == 0) {
                            ToastUtil.showShortToastSafe("男用户人数不能为0");
                            return;
                        }
                    }

                    if (StringUtils.equals(UserManager.getInstance().getUser().getGender(), "female")) {
                        if (maleNum == 0) {
                            ToastUtil.showShortToastSafe("男用户人数不能为0");
                            return;
                        }

                        if (femaleNum == 0) {
                            ToastUtil.showShortToastSafe("女用户人数不能为0");
                            return;
                        }
                    }
                } else {
                    // A single total must be at least 2, and the picker list already caps it at
                    // 10.
                    int num = Integer.valueOf(numberTV.getText().toString());
                    if (num < 2) {
                        ToastUtil.showShortToastSafe("活动人数不能少于两人");
                        return;
                    }
                }
                pushParty();
            }
        }
    }

    /**
     * Maps typeIndex to the fee type string and fills in the head counts. It then passes the bean
     * as JSON, together with the meal list cached for this bar and the bar's name and hours, to
     * the meal screen under request code 4. Example: type 1 with 3 male and 4 female sets
     * totalMale 3, totalFemale 4 and totalBody 7.
     */
    private void pushParty() {
        PushPartyBean pushBean = new PushPartyBean();
        pushBean.setTopic(topicTV.getText().toString());
        pushBean.setContent(partyIntroduceET.getText().toString());
        // barId is set only when a bar returns under request code 1, the same step that fills
        // locationTV, so onClick's location check ensures that a bar was chosen.
        pushBean.setStationId(barId);
        switch (typeIndex) {
            case 0:
                pushBean.setFeeType("ALL_AA");
                pushBean.setTotalBody(numberTV.getText().toString());
                break;
            case 1:
                pushBean.setFeeType("MALE_AA");
                pushBean.setTotalMale(maleNumTV.getText().toString());
                pushBean.setTotalFemale(femaleNumTV.getText().toString());
                int maleNum = Integer.valueOf(maleNumTV.getText().toString());
                int femaleNum = Integer.valueOf(femaleNumTV.getText().toString());
                pushBean.setTotalBody(String.valueOf(maleNum + femaleNum));
                break;
            case 2:
                pushBean.setFeeType("MINE");
                pushBean.setTotalBody(numberTV.getText().toString());
                break;
        }
        // The text uses the yyyy-MM-dd HH:mm format written by the time picker.
        pushBean.setGatherTime(timeTV.getText().toString());
        ARouter.getInstance().build("/bar/PartyMeal")
                .withString("pushJson", new Gson().toJson(pushBean))
                .withString("mealListStr", barToMealMap.get(barId))
                .withString("barName", barName)
                .withString("openTime", openTime)
                .withString("closeTime", closeTime)
                .navigation(this, 4);
    }

    /**
     * Request code 1 stores the chosen bar's details and shows its name as the location, code 2
     * sets the topic, and code 4 remembers the returned meal list under the current barId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            barName = data.getExtras().getString("barName");
            barId = data.getExtras().getString("barId");
            openTime = data.getExtras().getString("openTime");
            closeTime = data.getExtras().getString("closeTime");
            configJson = data.getExtras().getString("configJson");
            locationTV.setText(barName);
            // From here on, locationID holds the bar id rather than the region id.
            locationID = barId;
        }

        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            String topic = data.getExtras().getString("topic");
            topicTV.setText(topic);
        }

        if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            String mealListStr = data.getStringExtra("mealListStr");
            barToMealMap.put(barId, mealListStr);
        }
    }

    @Override
    public String getPageName() {
        return "发布夜趴";
    }

    /**
     * Intercepts only the back menu, returning true so that TopBar treats it as handled; other
     * menus fall through with false.
     */
    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        boolean ret = false;
        if (menu.id == R.id.menu_back) {
            showExitDialog();
            ret = true;
        }
        return ret;
    }

    /**
     * A back key press goes through the same confirmation dialog and is consumed; other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Only the right button has a listener, and it finishes the screen, discarding the form.
     */
    private void showExitDialog() {
        new SimpleAlertDialog.Builder()
                .setCancelable(true)
                .setTitle("提示")
                .setMessage("退出后，你之前填写的约趴活动信息将被删除，确定退出编辑？")
                .setLeftText("取消")
                .setRightText("确定")
                .setRightClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .build(this).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartyEvent(PartyEvent partyEvent) {
        // An event of type 110 closes this screen; any other type is ignored.
        if (partyEvent.getType() == 110) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
