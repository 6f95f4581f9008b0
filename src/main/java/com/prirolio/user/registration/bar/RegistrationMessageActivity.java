/*
 * This is the second step of bar registration. It gathers business details (licence photo, name,
 * type, opening hours, region and street address) on top of the contact data and ID photo paths
 * injected from the first step. On submit it uploads the front ID photo, back ID photo and licence
 * in that order, one at a time. The EventBus result handler starts each next upload, using
 * uploadCount as the shared cursor into imgList. Once all three URLs are stored in the bean,
 * postMessage sends the whole form and finishes with RESULT_OK, which closes the first step too.
 * EventBus registration in initView is paired with unregistration in onDestroy.
 */
package com.prirolio.user.registration.bar;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.AssetsUtil;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.UploadImageEvent;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/user/RegistrationMessage")
public class RegistrationMessageActivity extends BasePickerActivity implements View.OnClickListener {

    private RelativeLayout cancelLayout;
    private ImageView licenseIV;
    private View licenseHintLayout;
    private View licenseLayout;
    private EditText barName;
    private LinearLayout pickTypeLayout;
    private TextView typeTV;
    private LinearLayout pickTimeLayout;
    private TextView timeTV;

    private LinearLayout pickAreaLayout;
    private TextView areaTV;
    private EditText addressET;

    private TextView postTV;

    /**
     * These fields are filled from intent extras of the same names by ARouter injection. The two
     * photo paths are checked again on submit because they come from the previous screen.
     */
    @Autowired
    String contactName;
    @Autowired
    String contactPhone;
    @Autowired
    String contactWX;
    @Autowired
    String reversePath;
    @Autowired
    String frontPath;
    @Autowired
    String stationID;

    /**
     * Licence image path from the picker. It is blank until a licence is chosen, and submit is
     * refused while it is blank.
     */
    private String licensePath;
    private final static String LICENSE_IV = "LICENSE_IV";

    private OptionsPickerView typePicker;
    /**
     * Three parallel lists for the region picker: cityList.get(p) holds the cities of
     * provinceList.get(p), and areaList.get(p).get(c) holds the districts of that city.
     */
    private List<String> provinceList = new ArrayList<>();
    private List<List<String>> cityList = new ArrayList<>();
    private List<List<List<String>>> areaList = new ArrayList<>();
    private OptionsPickerView areaPicker;

    /**
     * Each entry of minuteData lines up with the hour at the same index in hourData, and both time
     * pickers read these same lists.
     */
    private List<String> hourData = new ArrayList<>();
    private List<List<String>> minuteData = new ArrayList<>();
    private OptionsPickerView startPicker;
    private OptionsPickerView endPicker;
    private String startTime;
    private String endTime;

    /**
     * Shown when the uploads start and dismissed on an upload failure or when the post returns.
     * setCancelable(false) keeps Back from dismissing it while requests run.
     */
    private ProgressDialog dialog;
    /**
     * Index of the image being uploaded: 0 is the front ID, 1 the back ID and 2 the licence. It
     * also selects which bean field receives the returned URL.
     */
    private int uploadCount;

    /**
     * Collects the uploaded URLs across several events, then the text fields in postMessage,
     * before being sent as the request body.
     */
    private PostBarRegistrationBean bean = new PostBarRegistrationBean();
    private String mobile;

    @Override
    public void initView() {
        super.initView();
        // Registered before any upload can start so no result event is missed; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        cancelLayout = obtainView(R.id.cancelLayout);
        licenseIV = obtainView(R.id.licenseIV);
        licenseHintLayout = obtainView(R.id.licenseHintLayout);
        licenseLayout = obtainView(R.id.licenseLayout);
        barName = obtainView(R.id.barName);
        pickTypeLayout = obtainView(R.id.pickTypeLayout);
        typeTV = obtainView(R.id.typeTV);
        pickTimeLayout = obtainView(R.id.pickTimeLayout);
        timeTV = obtainView(R.id.timeTV);
        pickAreaLayout = obtainView(R.id.pickAreaLayout);
        areaTV = obtainView(R.id.areaTV);
        addressET = obtainView(R.id.addressET);
        postTV = obtainView(R.id.postTV);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        // Mobile number of the logged-in user, passed with every certification upload.
        mobile = UserManager.getInstance().getUser().getMobile();
    }


    @Override
    public int setLayout() {
        return R.layout.user_activity_registration_messsage;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        cancelLayout.setOnClickListener(this);
        licenseLayout.setOnClickListener(this);
        postTV.setOnClickListener(this);
        pickTypeLayout.setOnClickListener(this);
        pickTimeLayout.setOnClickListener(this);
        pickAreaLayout.setOnClickListener(this);
        // The pickers are built here so they exist before any click can call show() on them.
        initBarType();
        initLocationData();
        initTimeData();
    }

    @Override
    public String getPageName() {
        return "夜店入驻-提交夜店资料";
    }

    @Override
    public void onClick(View v) {
        if (v == cancelLayout) {
            finish();
        } else if (v == pickTypeLayout) {
            typePicker.show();
        } else if (v == pickTimeLayout) {
            // Opening hours take two picks: a selection in the start picker opens the end picker.
            startPicker.show();
        } else if (v == pickAreaLayout) {
            areaPicker.show();
        } else if (v == licenseLayout) {
            pickTarget = LICENSE_IV;
            pickPicture();
        } else if (v == postTV) {
            // The photo paths come from the previous screen, so they are validated first, before
            // this screen's own fields.
            if (StringUtils.isSpace(frontPath) || StringUtils.isSpace(reversePath)) {
                ToastUtil.showShortToastSafe("身份证照片出错，请重传！");
            } else if (StringUtils.isSpace(licensePath)) {
                ToastUtil.showShortToastSafe("请上传营业执照");
            } else if (StringUtils.isSpace(barName.getText().toString())) {
                ToastUtil.showShortToastSafe("场所名称不能为空");
            } else if (StringUtils.isSpace(typeTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请选择场所类型");
            } else if (StringUtils.isSpace(timeTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请选择场所营业时间");
            } else if (StringUtils.isSpace(typeTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请选择场所类型");
            } else if (StringUtils.isSpace(areaTV.getText().toString())) {
                ToastUtil.showShortToastSafe("请选择场所地区");
            } else if (StringUtils.isSpace(addressET.getText().toString())) {
                ToastUtil.showShortToastSafe("场所完整地址不能为空");
            } else {
                // The cursor and list are reset so that a retry after a failed upload starts again
                // from the front ID photo.
                uploadCount = 0;
                imgList.clear();
                imgList.add(frontPath);
                imgList.add(reversePath);
                imgList.add(licensePath);
                dialog.show();
                String path = imgList.get(uploadCount);
                // Only the first upload starts here. onUpLoadResultEvent starts each following one
                // after the previous upload succeeds.
                UpLoadManager.getInstance().upLoadCertification(this, path, mobile, uploadCount);
            }
        }
    }

    private void initBarType() {
        final List<String> typeList = new ArrayList<>();
        typeList.add("酒吧");
        typeList.add("慢摇");
        typeList.add("清吧");
        typeList.add("餐厅");
        typeList.add("KTV");

        // The chosen index maps back into typeList, so the label shown is always one of these five
        // entries.
        typePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                typeTV.setText(typeList.get(options1));
            }
        }).build();
        typePicker.setPicker(typeList);
    }


    private void initLocationData() {
        areaPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Example: options1=2, options2=1, options3=0 shows provinceList[2],
                // cityList[2][1] and areaList[2][1][0], joined by single spaces.
                String province = provinceList.get(options1);
                String city = cityList.get(options1).get(options2);
                String area = areaList.get(options1).get(options2).get(options3);
                areaTV.setText(province + " " + city + " " + area);
            }
        }).build();
        try {
            // area.json holds an object of provinces, each an object of cities, each an array of
            // district names. The order in which keys are iterated sets the picker order.
            String json = AssetsUtil.readFromAssets(RegistrationMessageActivity.this, "area.json");
            JSONObject jsonObject = new JSONObject(json);
            Iterator provinces = jsonObject.keys();
            while (provinces.hasNext()) {
                String province = provinces.next().toString();
                provinceList.add(province);
                List<String> city = new ArrayList<>();
                List<List<String>> area = new ArrayList<>();
                JSONObject cityJson = jsonObject.optJSONObject(province);
                Iterator cities = cityJson.keys();
                while (cities.hasNext()) {
                    String cityName = cities.next().toString();
                    city.add(cityName);
                    JSONArray array = cityJson.optJSONArray(cityName);
                    List<String> temp = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        temp.add(array.getString(i));
                    }
                    area.add(temp);
                }
                cityList.add(city);
                areaList.add(area);
            }
            // The picker data is set only after all lists are built. A JSONException jumps past
            // this line, so the region picker is left without data.
            areaPicker.setPicker(provinceList, cityList, areaList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initTimeData() {
        startPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Example: options1=0, options2=3 gives "9:30". startTime is held until the end
                // picker completes the range.
                startTime = hourData.get(options1) + ":" + minuteData.get(options1).get(options2);
                endPicker.show();
            }
        }).setLabels("时", "分", "").build();
        endPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                endTime = hourData.get(options1) + ":" + minuteData.get(options1).get(options2);
                // The label reads like "9:30-1:00". Only this end selection writes timeTV, so a
                // start time alone never reaches the form.
                timeTV.setText(startTime + "-" + endTime);
            }
        }).setLabels("时", "分", "").build();
        List<String> minute = new ArrayList<>();
        hourData.add("9");
        hourData.add("10");
        hourData.add("11");
        hourData.add("12");
        hourData.add("1");
        hourData.add("2");
        minute.add("00");
        minute.add("10");
        minute.add("20");
        minute.add("30");
        minute.add("40");
        minute.add("50");
        // Every hour gets the same minute list instance, six entries from "00" to "50".
        for (int i = 0; i < hourData.size(); i++) {
            minuteData.add(minute);
        }
        startPicker.setPicker(hourData, minuteData);
        endPicker.setPicker(hourData, minuteData);
    }


    private List<String> imgList = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadResultEvent(UploadImageEvent event) {
        // A failed upload stops the chain: no further upload starts and nothing is posted, so the
        // user has to tap submit again.
        if (!event.isSuccess()) {
            dialog.dismiss();
            ToastUtil.showShortToastSafe("上传图片失败");
        } else {
            // uploadCount still names the image this event answers, because it is only advanced
            // below.
            switch (uploadCount) {
                case 0:
                    bean.setIdCardCorrect(event.getUrl());
                    break;
                case 1:
                    bean.setIdCardOpposite(event.getUrl());
                    break;
                case 2:
                    bean.setBusinessLicence(event.getUrl());
                    break;
            }
            uploadCount++;
            // Example: after the licence at index 2 succeeds, uploadCount becomes 3, which exceeds
            // imgList.size() - 1 = 2, so the form is posted.
            if (uploadCount <= imgList.size() - 1) {
                String path = imgList.get(uploadCount);
                UpLoadManager.getInstance().upLoadCertification(RegistrationMessageActivity.this, path, mobile, uploadCount);
            } else {
                postMessage();
            }
        }
    }

    private void postMessage() {
        bean.setContact(contactName);
        bean.setPhone(contactPhone);
        bean.setWechat(contactWX);

        bean.setName(barName.getText().toString());
        // The stored address joins the picked region and the typed street address with a single
        // space.
        String address = areaTV.getText().toString() + " " + addressET.getText().toString();
        bean.setAddress(address);
        bean.setType(typeTV.getText().toString());
        bean.setOpenTime(timeTV.getText().toString());

        ApiHelper.doPost("v1/stationjoin", ApiHelper.CreateBody(bean), new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                Gson gson = new Gson();
                RegistrationProgressBean bean = gson.fromJson(json, new TypeToken<RegistrationProgressBean>() {
                }.getType());
                // The progress screen opens only when the reply has a non-blank id, but the
                // success toast, RESULT_OK and finish happen either way.
                if (!StringUtils.isSpace(bean.getId())) {
                    ARouter.getInstance().build("/user/BarRegistrationProgress").withString("progressBean", JSON.toJSONString(bean)).navigation();
                }
                RegistrationMessageActivity.this.dialog.dismiss();
                ToastUtil.showShortToastSafe("提交成功");
                // RESULT_OK tells the first step, which started this screen with request code 1,
                // to close as well.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                RegistrationMessageActivity.this.dialog.dismiss();
                ToastUtil.showShortToastSafe("提交失败");
            }
        });
    }

    /**
     * Opens the gallery for exactly one compressed image with the camera off, the same settings as
     * the first step.
     */
    private void pickPicture() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .previewImage(true)
                .isCamera(false)
                .compress(true)
                .compressMode(1)
                .isGif(true)
                .isRemove(true)
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void selectSuccess(SResult sResult) {
        switch (pickTarget) {
            case LICENSE_IV:
                // The licence is the only slot that uses the picker on this screen, so only that
                // tag is handled.
                licensePath = sResult.getImage().getCompressPath();
                ImageLoaderManager.getInstance().displayImage(licensePath, licenseIV);
                licenseHintLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and delivering events to this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
