/*
 * Final step of the anchor certification: the user picks a 9:16 cover image, and then the cover,
 * the uploaded avatar URL and the code are submitted to the caller-apply endpoint. A manager who
 * already has a cover starts with it preselected. A local cover file is uploaded first and its
 * returned URL is submitted, while a cover that is already an http URL is submitted as is. On a
 * SUCCESS reply the screen opens the review page, posts CertificationFinishEvent so the earlier
 * certification screens finish, and then finishes itself.
 */
package com.prirolio.user.registration.face;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/FaceUploadCover")
public class FaceUploadCoverActivity extends BasePickerActivity {
    private View coverLayout;
    private View coverHintLayout;
    private ImageView coverIV;
    private TextView uploadTV;
    private ProgressDialog dialog;
    /**
     * Holds either a remote URL (the preset cover) or a local compressed file path from the
     * picker; uploadCover branches on which one it is.
     */
    private String coverPath;
    @Autowired
    String avatarUrl;
    @Autowired
    String code;

    @Override
    public void initView() {
        super.initView();
        coverLayout = obtainView(R.id.coverLayout);
        coverHintLayout = obtainView(R.id.coverHintLayout);
        coverIV = obtainView(R.id.coverIV);
        uploadTV = obtainView(R.id.uploadTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Only managers with a non-blank cover get the preset; every other user must pick a cover
        // before submitting.
        if (UserManager.getInstance().isManager() && !StringUtils.isSpace(UserManager.getInstance().getUser().getCover())) {
            coverPath = UserManager.getInstance().getUser().getCover();
            ImageLoaderManager.getInstance().displayImage(coverPath, coverIV);
            coverHintLayout.setVisibility(View.GONE);
        }
        dialog = new ProgressDialog(this);
        // The user cannot dismiss the dialog, so it stays up until one of the upload or request
        // callbacks dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        uploadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run before the dialog is shown, so a rejected tap leaves no dialog
                // open.
                if (StringUtils.isSpace(avatarUrl)) {
                    ToastUtil.showShortToast("找不到头像？！请重新上传头像");
                    return;
                }
                if (StringUtils.isSpace(coverPath)) {
                    ToastUtil.showShortToast("请选择封面！");
                    return;
                }
                dialog.show();
                uploadCover();
            }
        });
        coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPicture();
            }
        });
    }

    private void uploadCover() {
        if (StringUtils.isHttpUrl(coverPath)) {
            uploadMessage(coverPath);
        } else {
            // The cover goes through the same upload call as the avatar, with the user's mobile
            // number. Only the success path continues to uploadMessage, which then owns dismissing
            // the dialog.
            UpLoadManager.getInstance().upLoadAvatar(this, coverPath, UserManager.getInstance().getUser().getMobile(), new UpLoadManager.OnUpLoadImageListener() {
                @Override
                public void onSuccess(String coverUrl) {
                    uploadMessage(coverUrl);
                }
            }, new UpLoadManager.OnUpLoadFailListener() {
                @Override
                public void onFail(String msg) {
                    dialog.dismiss();
                    ToastUtil.showShortToastSafe(msg);
                }
            });
        }
    }

    private void uploadMessage(String coverUrl) {
        // Built with Gson so quotes in the invite code cannot break the JSON body
        JsonObject info = new JsonObject();
        info.addProperty("person_image", avatarUrl);
        info.addProperty("cover", coverUrl);
        info.addProperty("invite_code", code);
        JsonObject body = new JsonObject();
        // The resulting body has the shape
        // {"info":{"person_image":...,"cover":...,"invite_code":...}}.
        body.add("info", info);
        ApiHelper.doPost("v1/caller/apply", ApiHelper.CreateBody(body.toString()), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                dialog.dismiss();
                // The reply is read as a plain JSON string. Anything other than exactly SUCCESS
                // counts as a failure and leaves the user on this screen to try again.
                if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                    ToastUtil.showShortToastSafe("提交成功");
                    ARouter.getInstance()
                            .build("/user/ReviewRegistration")
                            .navigation();
                    // Posting the event closes the entry, example and apply screens, which
                    // subscribe to it, so the flow's earlier pages do not remain beneath the
                    // review page.
                    EventBus.getDefault().post(new CertificationFinishEvent());
                    finish();
                } else {
                    ToastUtil.showShortToastSafe("提交失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The base handling runs first, and then the dialog is dismissed so the user can
                // retry.
                super.onError(throwable);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void selectSuccess(SResult sResult) {
        // The compressed file is used because the picker is set to compress. Hiding the hint
        // matches the preset-cover case.
        coverPath = sResult.getImage().getCompressPath();
        ImageLoaderManager.getInstance().displayImage(coverPath, coverIV);
        coverHintLayout.setVisibility(View.GONE);
    }

    private void pickPicture() {
        // Gallery only, one image, with a fixed 9:16 crop frame that cannot be resized freely.
        // Compression is on, so a compressed path is available for selectSuccess to read.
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
                .enableCrop(true)
                .freeStyleCropEnabled(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .withAspectRatio(9, 16)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_face_upload_cover;
    }

    @Override
    public String getPageName() {
        return "主播认证——上传封面";
    }
}
