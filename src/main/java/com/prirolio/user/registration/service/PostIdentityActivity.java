/*
 * Second registration step: the user picks the front and reverse identity images from the gallery,
 * and the screen forwards them with the name and phone from the first step to
 * /user/ServiceAgreement. A tap on an image view first stores the slot to fill in pickTarget and
 * then opens the picker. When a result arrives, selectSuccess uses pickTarget to choose which path
 * field and preview to update. Like the first step, it finishes itself on
 * CertificationFinishEvent.
 */
package com.prirolio.user.registration.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 身份证
 */
@Route(path = "/user/PostIdentity")
public class PostIdentityActivity extends BasePickerActivity implements View.OnClickListener {

    private RelativeLayout cancelLayout;
    private ImageView frontIV;
    private ImageView reverseIV;
    private TextView nextTV;
    /**
     * Compressed local paths of the chosen images; each stays null until a pick for that slot
     * succeeds and is forwarded as it is, null included.
     */
    private String frontPath;
    private String reversePath;
    /**
     * Extra photo paths, forwarded like the identity paths; the next step drops any that are
     * blank.
     */
    private String photo1Path;
    private String photo2Path;
    private String photo3Path;
    /**
     * Values for pickTarget that tell selectSuccess which slot the pending pick belongs to.
     */
    private static final String FRONT_IV = "FRONT_IV";
    private static final String REVERSE_IV = "REVERSE_IV";
    private static final String PHOTO_1 = "PHOTO_1";
    private static final String PHOTO_2 = "PHOTO_2";
    private static final String PHOTO_3 = "PHOTO_3";
    /**
     * Set from the name and phone extras by PostIdentityActivity$$ARouter$$Autowired; they are
     * package-private so that class can assign them directly.
     */
    @Autowired
    String name;
    @Autowired
    String phone;

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        cancelLayout = (RelativeLayout) obtainView(R.id.cancelLayout);
        frontIV = (ImageView) obtainView(R.id.frontIV);
        reverseIV = (ImageView) obtainView(R.id.reverseIV);
        nextTV = (TextView) obtainView(R.id.nextTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        cancelLayout.setOnClickListener(this);
        frontIV.setOnClickListener(this);
        reverseIV.setOnClickListener(this);
        nextTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == cancelLayout) {
            finish();
        } else if (view == frontIV) {
            // pickTarget must be set before pickPicture, because the result arrives later and is
            // routed only by this value; tapping the other image before the result comes back
            // retargets it.
            pickTarget = FRONT_IV;
            pickPicture();
        } else if (view == reverseIV) {
            pickTarget = REVERSE_IV;
            pickPicture();
        } else if (view == nextTV) {
            // Navigation is blocked only when the front, reverse and first photo paths are all
            // blank; any one of them being present is enough to continue.
            if (StringUtils.isSpace(frontPath) && StringUtils.isSpace(reversePath) && StringUtils.isSpace(photo1Path)) {
                ToastUtil.showShortToastSafe("请上传照片");
            } else {
                //进入服务协议
                ARouter.getInstance()
                        .build("/user/ServiceAgreement")
                        .withString("name", name)
                        .withString("phone", phone)
                        .withString("frontPath", frontPath)
                        .withString("reversePath", reversePath)
                        .withString("photo1Path", photo1Path)
                        .withString("photo2Path", photo2Path)
                        .withString("photo3Path", photo3Path)
                        .navigation();
            }
        }
    }

    /**
     * Opens the gallery for a single image with the camera off and compression on, which gives
     * selectSuccess a compressed path to read; the result comes back under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void pickPicture() {
        PictureSelector.create(PostIdentityActivity.this)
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
    protected void selectSuccess(SResult selectResult) {
        // Only the FRONT_IV and REVERSE_IV slots are handled; for any other pickTarget value the
        // result is ignored.
        switch (pickTarget) {
            case FRONT_IV:
                // The compressed path is both stored for forwarding and shown as the preview, so
                // the image on screen is the file that will later be uploaded.
                frontPath = selectResult.getImage().getCompressPath();
                ImageLoaderManager.getInstance().displayImage(frontPath, frontIV);
                break;
            case REVERSE_IV:
                reversePath = selectResult.getImage().getCompressPath();
                ImageLoaderManager.getInstance().displayImage(reversePath, reverseIV);
                break;
        }
    }

    /**
     * Closes this step once registration is submitted further along the flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationFinishEventEvent(CertificationFinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_post_identity;
    }

    @Override
    public String getPageName() {
        return "小蜜蜂入驻-身份证明";
    }
}
