/*
 * Runs the name-and-avatar step of the multi-page creation flow that starts with a bar and a type.
 * It receives barID and type as injected fields. It lets the user pick one square-cropped,
 * compressed gallery image, then requires both a name and that image. It passes all four values on
 * to "/social/GroupCreateIntroduce". It stays subscribed to EventBus from initView until
 * onDestroy, so a GroupCreateSuccessEvent closes it once creation finishes elsewhere.
 */
package com.prirolio.social.group.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.FileUtil;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.GroupCreateSuccessEvent;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.social.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/social/GroupCreateName")
public class GroupCreateNameActivity extends BasePickerActivity implements View.OnClickListener {
    private ImageView iconIV;
    private EditText nameET;
    private TextView nextTV;

    /**
     * Compressed image path set by selectSuccess; null until an image is picked.
     */
    private String path;
    /**
     * These fields must not be private, because the generated injector assigns substitute.barID
     * and substitute.type directly.
     */
    @Autowired
    String barID;
    @Autowired
    String type;

    @Override
    public void initView() {
        super.initView();
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        iconIV = (ImageView) obtainView(R.id.iconIV);
        nameET = (EditText) obtainView(R.id.nameET);
        nextTV = (TextView) obtainView(R.id.nextTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        iconIV.setOnClickListener(this);
        nextTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == iconIV) {
            // Pick a single image from the gallery, cropped to a square and compressed
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .previewImage(true)
                    .isCamera(false)
                    .enableCrop(true)
                    .compress(true)
                    .compressMode(1)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .isRemove(true)
                    .withAspectRatio(1, 1)
                    .rotateEnabled(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (v == nextTV) {
            // Name is checked before the image here, which is the reverse of the order used on the
            // single-form page.
            if (StringUtils.isSpace(nameET.getText().toString())) {
                ToastUtil.showShortToastSafe("请输入圈子名称");
            } else if (!FileUtil.isFile(path)) {
                ToastUtil.showShortToastSafe("请选择圈子头像");
            } else {
                // barID and type are forwarded exactly as received, even when null; this page is
                // not finished, and it stays in the back stack until the success event arrives.
                ARouter.getInstance()
                        .build("/social/GroupCreateIntroduce")
                        .withString("barID", barID)
                        .withString("type", type)
                        .withString("name", nameET.getText().toString())
                        .withString("path", path)
                        .navigation();
            }
        }
    }

    @Override
    protected void selectSuccess(SResult result) {
        // Overwritten even when compression produced no file, so the next-step check then rejects
        // it.
        path = result.getImage().getCompressPath();
        if (FileUtil.isFile(path)) {
            ImageLoaderManager.getInstance().displayImage(path, iconIV);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupCreateSuccessEvent(GroupCreateSuccessEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_create_name;
    }

    @Override
    public String getPageName() {
        return "圈子创建-填写名称";
    }
}
