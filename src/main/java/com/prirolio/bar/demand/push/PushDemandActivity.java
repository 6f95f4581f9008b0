/*
 * Runs the form screen for publishing a demand, then posts it to "v1/activity". The user fills it
 * through pickers: a province-city-area location, a time within the next three days, a bar type
 * and a head count. Budget, phone and content are typed. initView builds the dialog, cache handle
 * and every picker, and initEvent then relies on them. initEvent wires clicks and either fetches
 * region data or reads it from CacheManager, and initData turns that data into the location
 * picker's three aligned lists. A successful post broadcasts a DemandRefreshEvent and closes the
 * screen, while a failure only hides the progress dialog.
 */
package com.prirolio.bar.demand.push;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.ACache;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonElement;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.bean.ProvinceBean;
import com.prirolio.baseres.event.DemandRefreshEvent;
import com.prirolio.baseres.manager.CacheManager;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 去哪儿界面--发布
 */
@Route(path = "/bar/PushDemand")
public class PushDemandActivity extends BasePickerActivity implements View.OnClickListener {

    /**
     * Bound in initView; onClick tells the clickable layouts and pushTV apart by comparing the
     * clicked view to these fields by identity.
     */
    private LinearLayout locationLayout;
    private TextView locationTV;
    private LinearLayout timeLayout;
    private TextView timeTV;
    private LinearLayout barLayout;
    private TextView barTypeTV;
    private LinearLayout peopleLayout;
    private TextView peopleTV;
    private EditText budgetET;
    private EditText phoneET;
    private EditText contentET;
    private TextView pushTV;
    /**
     * Used only in initEvent to decide whether region data must be fetched from the server.
     */
    private ACache aCache;

    /**
     * These three lists stay index-aligned: cityList.get(i) holds the cities of
     * provinceList.get(i), and areaList.get(i).get(j) holds the areas of that city, so the
     * picker's indexes reach all three.
     */
    private List<ProvinceBean> provinceList = new ArrayList<>();
    private List<List<ProvinceBean.CityBean>> cityList = new ArrayList<>();
    private List<List<List<ProvinceBean.AreaBean>>> areaList = new ArrayList<>();
    private String province;
    private String city;
    private String area;
    private TimePickerView timePickerView;
    private ProgressDialog dialog;
    /**
     * Filled by the ARouter injector from the "uploadType" intent extra.
     */
    @Autowired
    String uploadType;
    private String path;
    /**
     * Set on each location pick: "CITY" when the chosen area carries its city's own id, otherwise
     * "DISTRICT". Both this and areaID stay null until the user picks a location.
     */
    private String areaType;
    private String areaID;

    @Override
    public void initView() {
        super.initView();
        locationLayout = obtainView(R.id.locationLayout);
        locationTV = obtainView(R.id.locationTV);
        timeLayout = obtainView(R.id.timeLayout);
        timeTV = obtainView(R.id.timeTV);
        barLayout = obtainView(R.id.barLayout);
        barTypeTV = obtainView(R.id.barTypeTV);
        peopleLayout = obtainView(R.id.peopleLayout);
        peopleTV = obtainView(R.id.peopleTV);
        budgetET = obtainView(R.id.budgetET);
        phoneET = obtainView(R.id.phoneET);
        contentET = obtainView(R.id.contentET);
        pushTV = obtainView(R.id.pushTV);

        aCache = ACache.get(this);

        // Not cancellable by back or outside touch, so it stays up until a network callback
        // dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        //省市级选择器
        locationPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three options are indexes into the aligned lists, e.g. (0, 2, 1) reads
                // province 0, its third city and that city's second area.
                province = provinceList.get(options1).getName();
                city = cityList.get(options1).get(options2).getName();
                area = areaList.get(options1).get(options2).get(options3).getName();
                // Ids match only for the "不限" placeholder that initData gives a city without
                // areas, since the placeholder copies the city id. Picking that entry therefore
                // sends the city id with type CITY.
                if (StringUtils.equals(cityList.get(options1).get(options2).getId(), areaList.get(options1).get(options2).get(options3).getId())) {
                    areaType = "CITY";
                } else {
                    areaType = "DISTRICT";
                }
                areaID = areaList.get(options1).get(options2).get(options3).getId();
                locationTV.setText(province + "-" + city + "-" + area);
            }
        }).build();
        //酒吧类型
        final List<String> barList = Arrays.asList("清吧", "酒吧", "商业KTV");
         barPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the row index into barList, so the shown text is the chosen label
                // itself.
                barTypeTV.setText(barList.get(options1));
            }
        }).build();
        barPickerView.setPicker(barList);
        //人数选择器
        final List<String> numberList = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
         peoplePickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Puts the chosen number as text; pushDemand later parses it back into the user
                // count.
                peopleTV.setText(numberList.get(options1));
            }
        }).build();
        peoplePickerView.setPicker(numberList);
        //时间选择器
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Sets the upper bound three days after the moment initView ran. startDate is that same
        // moment and does not move while the screen stays open.
        endCalendar.add(Calendar.DAY_OF_YEAR, 3);
        final Date startDate = startCalendar.getTime();
        final Date endDate = endCalendar.getTime();
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both bounds are exclusive. A pick outside the window only shows the toast and
                // leaves timeTV as it was, which keeps publishing blocked while it is empty.
                if (date.after(startDate) && date.before(endDate)) {
                    timeTV.setText(TimeUtils.date2String(date, "yyyy-MM-dd HH:mm"));
                } else {
                    ToastUtil.showShortToast("只能预定3天内！");
                }
            }
        }).setRangDate(startCalendar, endCalendar)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .build();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        locationLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        pushTV.setOnClickListener(this);
        barLayout.setOnClickListener(this);
        peopleLayout.setOnClickListener(this);
        // A blank or whitespace-only entry means no cached region data yet, so it is fetched;
        // otherwise the lists are rebuilt from CacheManager.
        if (StringUtils.isSpace(aCache.getAsString("PROVINCE_KEY"))) {
            loadProvinceData();
        } else {
            setProvinceData();
        }
    }

    //获取地区数据
    private void loadProvinceData() {
        dialog.show();
        // The dialog blocks the screen until the region list arrives. On error the location picker
        // is never filled.
        ApiHelper.doGet("v1/cities/all", new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // Stores the raw response first, because setProvinceData reads the parsed list
                // back out of CacheManager rather than from this json.
                CacheManager.getInstance().saveCitySelect(json.toString());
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

    //设置地区
    private void setProvinceData() {
        // Replaces the province list, while initData appends to cityList and areaList without
        // clearing them. This path must therefore run only once per screen to keep the lists
        // aligned.
        provinceList = CacheManager.getInstance().getCitySelect();
        initData();
    }

    private void initData() {
        for (int i = 0; i < provinceList.size(); i++) {
            List<ProvinceBean.CityBean> list = provinceList.get(i).getCity();
            List<List<ProvinceBean.AreaBean>> arrayList = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                // A city with a null or empty area list gets a single "不限" entry carrying the
                // city's id. This way the third wheel always has an item at every (i, j), and the
                // match test in the location listener can recognise it.
                if (list.get(j).getArea() == null || list.get(j).getArea().size() == 0) {
                    List<ProvinceBean.AreaBean> been = new ArrayList<>();
                    ProvinceBean.AreaBean bean = new ProvinceBean.AreaBean();
                    bean.setId(list.get(j).getId());
                    bean.setName("不限");
                    been.add(bean);
                    arrayList.add(been);

                } else {
                    arrayList.add(list.get(j).getArea());
                }
            }
            cityList.add(list);
            areaList.add(arrayList);
        }
        // Hands the three aligned lists to the location picker; until this runs the picker has no
        // data to show.
        locationPickerView.setPicker(provinceList, cityList, areaList);
    }

    private OptionsPickerView locationPickerView;
    private OptionsPickerView barPickerView;
    private OptionsPickerView peoplePickerView;
    @Override
    public void onClick(View v) {
        if (v == locationLayout) {
            locationPickerView.show();
        } else if (v == timeLayout) {
            timePickerView.show();
        } else if (v == barLayout) {
            barPickerView.show();
        } else if (v == peopleLayout) {
            peoplePickerView.show();
        } else if (v == pushTV) {
            // Checks run in order time, location, phone, and only the first empty one is reported.
            // Bar type, people, budget and content may be left empty.
            if (StringUtils.isEmpty(timeTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请选择活动时间");
            } else if (StringUtils.isEmpty(locationTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请选择活动地点");
            } else if (StringUtils.isEmpty(phoneET.getText().toString())) {
                ToastUtil.showShortToastSafe("请填写手机号");
            } else {
                // The request is started before the dialog is shown. Its callbacks are what
                // dismiss the dialog.
                pushDemand();
                dialog.show();
            }
        }
    }
    /**
     * Offers two sources. "拍摄" asks for recording permission and then opens "/social/Record" with
     * request code 2. "相册" opens the gallery for a single item under PictureConfig.CHOOSE_REQUEST.
     */
    private void pickMedia() {
        new ActionSheetDialog(this).builder()
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PermissionUtils.requestRecordPermission(PushDemandActivity.this, new CustomPermissionListener(PushDemandActivity.this) {
                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        ARouter.getInstance().build("/social/Record").navigation(PushDemandActivity.this, 2);

                                    }
                                });
                            }
                        }).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        PictureSelector.create(PushDemandActivity.this)
                                .openGallery(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(1)// 最大图片选择数量
                                .previewImage(true)// 是否可预览图片
                                .enableCrop(false)// 是否裁剪
                                .isCamera(false)// 是否显示拍照按钮
                                .compress(true)// 是否压缩
                                .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                                .isGif(false)//是否显示gif图片
                                .isRemove(true)//下角是否显示删除按钮
                                .rotateEnabled(false) // 裁剪是否可旋转图片
                                .previewVideo(true)// 是否可预览视频
                                .videoSecond(10)// 录制视频秒数
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                }
        ).builder().show();
    }
    /**
     * 发布
     */
    private void pushDemand() {
        PushDemandBean bean = new PushDemandBean();
        bean.setActiveTime(timeTV.getText().toString());
        bean.setAddress(locationTV.getText().toString());
        bean.setAreaID(areaID);
        bean.setAreaType(areaType);
        bean.setContent(contentET.getText().toString());
        bean.setPlaceType(barTypeTV.getText().toString());
        String countStr = peopleTV.getText().toString();
        // Only all-digit text is parsed, so an empty people field leaves the user count unset. The
        // picker's values 1 to 10 always fit an Integer.
        if (countStr.matches("[0-9]+")) {
            bean.setUserCount(Integer.valueOf(countStr));
        }
        String budgetStr = budgetET.getText().toString();
        // Empty or non-digit budget text leaves the budget unset. A digit string beyond int range,
        // such as 3000000000, also leaves the budget unset.
        if (budgetStr.matches("[0-9]+")) {
            try {
                bean.setBudget(Integer.valueOf(budgetStr));
            } catch (NumberFormatException ignored) {
            }
        }
        // The phone is sent as typed; onClick has only checked that it is not empty.
        bean.setPhone(phoneET.getText().toString());
        // Sends areaID and areaType as stored by the last location pick, alongside the text shown
        // in the form's views.
        ApiHelper.doPost("v1/activity", ApiHelper.CreateBody(bean), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // On success the dialog is dismissed and a DemandRefreshEvent is posted on the
                // default EventBus so subscribers can reload. The screen then closes.
                dialog.dismiss();
                ToastUtil.showShortToastSafe("发布成功");
                EventBus.getDefault().post(new DemandRefreshEvent());
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the dialog is dismissed but the form stays filled, so the user can
                // tap publish again.
                super.onError(throwable);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void selectSuccess(SResult enData) {

    }

    @Override
    public int setLayout() {
        // Supplies the layout for the base activity to inflate before initView looks up views by
        // id.
        return R.layout.bar_activity_push_demand;
    }

    @Override
    public String getPageName() {
        return "发布去哪儿";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
