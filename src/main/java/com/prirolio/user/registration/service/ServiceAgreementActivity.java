/*
 * Final registration step: it shows an agreement page bundled in the app's assets, has the user
 * choose a bar through /user/ConsultantRegistration, then uploads the collected images one at a
 * time and submits the application to v1/role/apply. The uploads are chained through EventBus.
 * Each UploadImageEvent stores the returned URL according to uploadCount and starts the next
 * upload, and after the last image postRegistration sends the request. On success it opens
 * /user/RegistrationProgress, posts CertificationFinishEvent so the earlier steps close, and
 * finishes.
 */
package com.prirolio.user.registration.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.baseres.event.UploadImageEvent;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.user.R;
import com.prirolio.user.registration.PostRegistration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务协议
 */
@Route(path = "/user/ServiceAgreement")
public class ServiceAgreementActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout cancelLayout;
    private LinearLayout pickBarLayout;
    private TextView barNameTV;
    private WebView webView;
    private TextView agreeTV;
    @Autowired
    String frontPath;
    @Autowired
    String reversePath;
    @Autowired
    String photo1Path;
    @Autowired
    String photo2Path;
    @Autowired
    String photo3Path;
    /**
     * Non-blank image paths in the fixed order front, reverse, photo1, photo2, photo3; blank ones
     * are skipped, so an entry's index is its upload position.
     */
    private List<String> imgList = new ArrayList<>();
    private String barName;
    private String barId;
    @Autowired
    String name;
    @Autowired
    String phone;
    private String mobile;
    private ProgressDialog dialog;
    /**
     * Request body and its opt part, filled in pieces: the picture fields come from upload events,
     * the rest from postRegistration.
     */
    private PostRegistration bean = new PostRegistration();
    private PostRegistration.OptBean opt = new PostRegistration.OptBean();
    /**
     * URLs from uploads at indices 2 to 4, in upload order, later set as the personal pictures.
     */
    private List<String> photo = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        cancelLayout = (RelativeLayout) obtainView(R.id.cancelLayout);
        pickBarLayout = (LinearLayout) obtainView(R.id.pickBarLayout);
        barNameTV = (TextView) obtainView(R.id.barNameTV);
        webView = (WebView) obtainView(R.id.webView);
        agreeTV = (TextView) obtainView(R.id.agreeTV);

        // The dialog cannot be cancelled, so it stays up through the upload chain and the request;
        // it is dismissed on upload failure, request error or success.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        webView.loadUrl("file:///android_asset/serviceAgreement.html");
        cancelLayout.setOnClickListener(this);
        pickBarLayout.setOnClickListener(this);
        agreeTV.setOnClickListener(this);
        // Uploads are tagged with the logged-in user's mobile, not the phone typed in the first
        // step; that phone only goes into the request body.
        mobile = UserManager.getInstance().getUser().getMobile();
        if (!StringUtils.isSpace(frontPath)) {
            imgList.add(frontPath);
        }
        if (!StringUtils.isSpace(reversePath)) {
            imgList.add(reversePath);
        }
        if (!StringUtils.isSpace(photo1Path)) {
            imgList.add(photo1Path);
        }
        if (!StringUtils.isSpace(photo2Path)) {
            imgList.add(photo2Path);
        }
        if (!StringUtils.isSpace(photo3Path)) {
            imgList.add(photo3Path);
        }
    }

    /**
     * Index of the image being uploaded; it is reset to 0 on each agree tap and advanced only by
     * successful upload events.
     */
    private int uploadCount;

    @Override
    public void onClick(View view) {
        if (view == cancelLayout) {
            finish();
        } else if (view == pickBarLayout) {
            //进入驻场夜店
            ARouter.getInstance()
                    .build("/user/ConsultantRegistration")
                    .withBoolean("isServiceType", true)
                    .navigation(this, 1);
        } else if (view == agreeTV) {
            if (StringUtils.isSpace(barName)) {
                ToastUtil.showShortToastSafe("请选择驻场夜店");
            } else {
                // Starts the chain with imgList at index 0, and onUpLoadResultEvent starts the
                // rest one by one. For example, with three images the uploads 0, 1 and 2 run in
                // turn; after the third event uploadCount becomes 3, which is more than size minus
                // one (2), so postRegistration runs.
                uploadCount = 0;
                dialog.show();
                String path = imgList.get(uploadCount);
                UpLoadManager.getInstance().upLoadCertification(ServiceAgreementActivity.this, path, mobile, uploadCount);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadResultEvent(UploadImageEvent event) {
        // A failed upload stops the chain: uploadCount is not advanced and no further upload
        // starts, and tapping agree again restarts from index 0.
        if (!event.isSuccess()) {
            dialog.dismiss();
            ToastUtil.showShortToastSafe("上传图片失败");
        } else {
            // Indices 0 and 1 fill the single frontal and reverse fields, while 2 to 4 are
            // appended to photo in upload order.
            switch (uploadCount) {
                case 0:
                    opt.setFrontalPic(event.getUrl());
                    break;
                case 1:
                    opt.setReversePic(event.getUrl());
                    break;
                case 2:
                    photo.add(event.getUrl());
                    break;
                case 3:
                    photo.add(event.getUrl());
                    break;
                case 4:
                    photo.add(event.getUrl());
                    break;
            }
            uploadCount++;
            // Compares the advanced index with the last valid index, so after the final image the
            // request is sent instead of another upload.
            if (uploadCount <= imgList.size() - 1) {
                String path = imgList.get(uploadCount);
                UpLoadManager.getInstance().upLoadCertification(ServiceAgreementActivity.this, path, mobile, uploadCount);
            } else {
                postRegistration();
            }
        }
    }

    /**
     * Builds the request from the chosen barId, the name and phone from the earlier steps and the
     * uploaded URLs, then posts it; the dialog stays up until the response or the error arrives.
     */
    private void postRegistration() {
        bean.setType("PARTNER");
        bean.setParentID(barId);
        bean.setParentType("STATION");
        opt.setRealName(name);
        opt.setPhone(phone);
        opt.setPersonalPic(photo);
        bean.setOpt(opt);
        ApiHelper.doPost("v1/role/apply", ApiHelper.CreateBody(bean), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                dialog.dismiss();
                //进入申请进度
                ARouter.getInstance()
                        .build("/user/RegistrationProgress")
                        .withString("type", "PARTNER")
                        .navigation();
                // Posting this lets BaseMessageActivity and PostIdentityActivity finish
                // themselves, so the earlier registration steps close along with this one.
                EventBus.getDefault().post(new CertificationFinishEvent());
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Dismissing the dialog returns control to the user, who can tap agree again to
                // retry.
                super.onError(e);
                ToastUtil.showShortToastSafe("申请失败");
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1 with RESULT_OK and data is used; cancelling the picker
        // leaves any earlier bar choice in place.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                barName = data.getExtras().getString("barName");
                barId = data.getExtras().getString("barId");
                barNameTV.setText(barName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so that this activity stops receiving upload and
        // finish events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_service_agreement;
    }

    @Override
    public String getPageName() {
        return "小蜜蜂入驻-阅读协议";
    }
}
