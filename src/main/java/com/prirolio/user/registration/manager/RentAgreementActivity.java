/*
 * Runs the last step of the application. It shows the agreement page and lets the user pick a
 * region from a three-level picker or a venue from another route. When agree is tapped, it uploads
 * the certification images and submits the application. Uploads are chained: onClick starts the
 * first, and each UploadImageEvent delivered over EventBus stores the returned URL in opt and
 * starts the next, until postRegistration posts to v1/role/apply. Upload results arrive only
 * through EventBus, so the registration in initView must happen before any upload starts, and
 * onDestroy undoes it.
 */
package com.prirolio.user.registration.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.constant.AppConstants;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.ACache;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.ProvinceBean;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.baseres.event.UploadImageEvent;
import com.prirolio.baseres.manager.CacheManager;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.user.R;
import com.prirolio.user.registration.PostRegistration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/RentAgreement")
public class RentAgreementActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout cancelLayout;
    private LinearLayout pickBarLayout;
    private TextView barNameTV, agreeTV;
    private WebView webView;
    private OptionsPickerView locationPickerView;
    private ProgressDialog dialog;

    @Autowired
    String frontPath;
    @Autowired
    String reversePath;
    @Autowired
    String coverPath;
    @Autowired
    String name;
    @Autowired
    String phone;
    @Autowired
    String timeType;        //入驻信息类型
    @Autowired
    String price;           //入驻信息价格
    @Autowired
    String skill;           //入驻信息标签

    /**
     * Local paths to upload, added in initEvent in the order front, reverse, cover; uploadCount is
     * both the index into this list and the selector for which opt field receives the returned
     * URL.
     */
    private List<String> imgList = new ArrayList<>();
    private List<String> photo = new ArrayList<>();
    /**
     * Collects the uploaded picture URLs and then the name and phone, and is attached to the
     * request in postRegistration.
     */
    private PostRegistration.OptBean opt = new PostRegistration.OptBean();
    /**
     * A non-blank barName is what lets the agree button proceed; it is set either by the picker's
     * confirm button or by a venue returned in onActivityResult.
     */
    private String barId, barName, mobile;
    private int uploadCount;

    /**
     * locationID and locationType become the parentID and parentType of the request: CITY or
     * DISTRICT from the picker, or STATION after a venue is chosen.
     */
    private String province, city, area, locationID, locationType;
    /**
     * These are parallel lists fed to the picker, where cityList.get(p) and areaList.get(p).get(c)
     * line up with the province at p and its city at c.
     */
    private List<ProvinceBean> provinceList = new ArrayList<>();
    private List<List<ProvinceBean.CityBean>> cityList = new ArrayList<>();
    private List<List<List<ProvinceBean.AreaBean>>> areaList = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        cancelLayout = obtainView(R.id.cancelLayout);
        pickBarLayout = obtainView(R.id.pickBarLayout);
        barNameTV = obtainView(R.id.barNameTV);
        webView = obtainView(R.id.webView);
        agreeTV = obtainView(R.id.agreeTV);
        locationPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = provinceList.get(options1).getName();
                city = cityList.get(options1).get(options2).getName();
                area = areaList.get(options1).get(options2).get(options3).getName();
                // A city without areas was given a placeholder area that reuses the city's id, so
                // equal ids mean the whole city was picked. For example, a city c1 with
                // placeholder c1 gives CITY, while a real area a7 gives DISTRICT; either way
                // locationID is the area entry's id.
                if (StringUtils.equals(cityList.get(options1).get(options2).getId(), areaList.get(options1).get(options2).get(options3).getId()))
                    locationType = "CITY";
                else locationType = "DISTRICT";
                locationID = areaList.get(options1).get(options2).get(options3).getId();    //获取区域ID
            }
        }).setLayoutRes(R.layout.user_registration_pick_city_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView gotoPickBarTV = (TextView) v.findViewById(R.id.gotoPickBarTV);
                TextView confirmTV = (TextView) v.findViewById(R.id.confirmTV);
                gotoPickBarTV.setVisibility(View.VISIBLE);
                gotoPickBarTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData runs the select listener with the current wheel positions, so
                        // locationID and locationType are current before they go into the route;
                        // request code 1 is the one onActivityResult looks for.
                        locationPickerView.returnData();
                        ARouter.getInstance()
                                .build("/bar/PickBarList")
                                .withString("id", locationID)
                                .withBoolean("isCityID", StringUtils.equals(locationType, "CITY"))
                                .withString("province", province)
                                .withString("city", city)
                                .withString("area", area)
                                .navigation(RentAgreementActivity.this, 1);
                    }
                });
                confirmTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        locationPickerView.returnData();
                        // A region pick is labelled province-city-area; for a city without areas,
                        // the last part is the placeholder name.
                        barName = province + "-" + city + "-" + area;
                        barNameTV.setText(barName);
                    }
                });
            }
        }).build();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void initEvent() {
        super.initEvent();
        // The agreement page gets formal=0 in debug builds and formal=1 otherwise.
        int formal = (AppConstants.isDebug ? 0 : 1);
        webView.loadUrl("http://www.agreement-host.example/pages/agreement?id=entertainment&formal=" + formal);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        cancelLayout.setOnClickListener(this);
        pickBarLayout.setOnClickListener(this);
        agreeTV.setOnClickListener(this);

        mobile = UserManager.getInstance().getUser().getMobile();
        //添加认证图片，
        if (!StringUtils.isSpace(frontPath)) {
            imgList.add(frontPath);
        }
        if (!StringUtils.isSpace(reversePath)) {
            imgList.add(reversePath);
        }
        //封面判断是否是URL，如果是则无需上传
        if (!StringUtils.isSpace(coverPath)) {
            if (StringUtils.isHttpUrl(coverPath)) opt.setCover(coverPath);
            else imgList.add(coverPath);
        }

        ACache aCache = ACache.get(this);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // When no string is cached under PROVINCE_KEY, the city tree is fetched from the server;
        // otherwise the picker is built from what CacheManager returns.
        if (StringUtils.isEmpty(aCache.getAsString("PROVINCE_KEY"))) loadProvinceData();
        else setProvinceData();
    }

    /**
     * The non-cancelable dialog stays up during the request. On success the JSON is saved through
     * CacheManager and read back by setProvinceData; on error only the dialog is closed, and the
     * picker is left without data.
     */
    private void loadProvinceData() {
        dialog.show();
        ApiHelper.doGet("v1/cities/all", new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                CacheManager.getInstance().saveCitySelect(jsonArray.toString());
                dialog.dismiss();
                setProvinceData();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                dialog.dismiss();
            }
        });
    }

    /**
     * Turns the province list into the picker's three levels. Any city whose area list is null or
     * empty gets one placeholder area named 不限 carrying the city's own id, so every city has at
     * least one third-level entry to select.
     */
    private void setProvinceData() {
        provinceList = CacheManager.getInstance().getCitySelect();
        for (int i = 0; i < provinceList.size(); i++) {
            List<ProvinceBean.CityBean> list = provinceList.get(i).getCity();
            List<List<ProvinceBean.AreaBean>> arrayList = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getArea() == null || list.get(j).getArea().size() == 0) {
                    List<ProvinceBean.AreaBean> been = new ArrayList<>();
                    ProvinceBean.AreaBean bean = new ProvinceBean.AreaBean();
                    bean.setId(list.get(j).getId());
                    bean.setName("不限");
                    been.add(bean);
                    arrayList.add(been);
                } else arrayList.add(list.get(j).getArea());
            }
            cityList.add(list);
            areaList.add(arrayList);
        }
        locationPickerView.setPicker(provinceList, cityList, areaList);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelLayout) {
            finish();
        } else if (v == pickBarLayout) {
            locationPickerView.show();
        } else if (v == agreeTV) {
            if (StringUtils.isSpace(barName)) ToastUtil.showShortToastSafe("请选择驻场夜店或地区");
            else {
                // Each tap restarts the chain from index 0, so after a failed upload a retry sends
                // every image again.
                uploadCount = 0;
                dialog.show();
                String path = imgList.get(uploadCount);
                UpLoadManager.getInstance().upLoadCertification(this, path, mobile, uploadCount);
            }
        }
    }

    /**
     * 上传资源图片结果回调事件总线
     * @param event 上传资源图片结果统一返回实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadResultEvent(UploadImageEvent event) {
        // A failure stops the chain: no further upload is started and postRegistration is not
        // called.
        if (!event.isSuccess()) {
            dialog.dismiss();
            ToastUtil.showShortToastSafe("上传图片失败");
        } else {
            switch (uploadCount){
                case 0:
                    opt.setFrontalPic(event.getUrl());
                    break;
                case 1:
                    opt.setReversePic(event.getUrl());
                    break;
                case 2:
                    opt.setCover(event.getUrl());
                    break;
            }
            uploadCount++;
            // With three images, the success for index 2 raises uploadCount to 3, which exceeds
            // imgList.size() - 1 = 2, so the application is submitted.
            if (uploadCount <= imgList.size() - 1) {
                String path = imgList.get(uploadCount);
                UpLoadManager.getInstance().upLoadCertification(this, path, mobile, uploadCount);
            }
            else postRegistration();            //至此，实名认证图片已上传完毕
        }
    }

    /**
     * Builds the request from the forwarded extras and the collected opt: type LEASEE, the price
     * parsed with Integer.valueOf, and the chosen location as parent id and type. Integer.valueOf
     * throws NumberFormatException if price is not a whole number.
     */
    private void postRegistration() {

        PostRegistration.TagsBean tagsBean = new PostRegistration.TagsBean();
        tagsBean.setTime(timeType);
        tagsBean.setSkill(skill);

        PostRegistration bean = new PostRegistration();
        bean.setType("LEASEE");
        bean.setPricePerHour(Integer.valueOf(price));
        bean.setParentID(locationID);
        bean.setParentType(locationType);
        bean.setTags(tagsBean);

        opt.setRealName(name);
        opt.setPhone(phone);
        bean.setOpt(opt);

        ApiHelper.doPost("v1/role/apply", ApiHelper.CreateBody(bean), new ApiResultSubscriber() {
            // On success the review screen is opened, CertificationFinishEvent lets earlier steps
            // such as BaseMessageActivity finish, and this activity finishes too.
            @Override
            public void onResponse(JsonElement json) {
                dialog.dismiss();
                ARouter.getInstance().build("/user/ReviewRegistration").navigation();
                EventBus.getDefault().post(new CertificationFinishEvent());
                RentAgreementActivity.this.finish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showShortToastSafe("申请失败");
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the venue list started with request code 1; a returned venue replaces any region
     * choice, using the venue id as locationID with type STATION.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                barName = data.getExtras().getString("barName");
                barId = data.getExtras().getString("barId");
                barNameTV.setText(barName);

                locationID = barId;
                locationType = "STATION";
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_service_agreement;
    }

    @Override
    public String getPageName() {
        return "管家申请-阅读协议";
    }
}
