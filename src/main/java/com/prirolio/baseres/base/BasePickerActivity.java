/*
 * Lets subclasses choose images or a video from the gallery through PictureSelector, or take a
 * photo through PickImageActivity, and passes the outcome to selectSuccess as an SResult. Gallery
 * requests return under PictureConfig.CHOOSE_REQUEST and camera requests under a private code,
 * which onActivityResult uses to pick the branch. Gallery results carry the full list plus the
 * first item; camera results carry only the path of a scaled copy. pickTarget is saved and
 * restored with the instance state, and onDestroy clears the picture library's cache directory.
 */
package com.prirolio.baseres.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvenor.utils.CacheUtil;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.prirolio.baseres.R;
import com.prirolio.baseres.ui.photo.SResult;

import java.io.File;
import java.util.List;

public abstract class BasePickerActivity extends BaseActivity{
    /**
     * Kept distinct from PictureConfig.CHOOSE_REQUEST so the two result branches cannot be
     * confused.
     */
    private static final int TAKE_CAMERA_REQUEST_CODE = 101;
    /**
     * Which view of the subclass the next picked picture is for. It is kept across a recreation
     * while the picker is open, so selectSuccess still knows where the picture goes.
     */
    protected String pickTarget;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pickTarget", pickTarget);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key must match the one written in onSaveInstanceState; this callback only runs when
        // a saved bundle exists.
        pickTarget = savedInstanceState.getString("pickTarget");
    }

    /**
     * 进入拍照界面
     */
    public void takeCamera() {
        // A fresh 32-character UUID name in the image cache directory gives each capture its own
        // file.
        String fileName = CacheUtil.getImageCacheDir(this) + "/" + StringUtil.get32UUID() + ".jpg";
        PickImageActivity.start(this, TAKE_CAMERA_REQUEST_CODE, 2, fileName, false, 1, true, false, 0, 0);
    }

    /**
     * 进入相册
     *
     * @param maxNum       相册中所选图片的最大张数
     * @param isCrop       是否裁剪
     */
    public void takePhoto(int maxNum, boolean isCrop) {
        // Defaults to a 1:1 crop ratio with compression on; the ratio only matters when isCrop is
        // true.
        takePhoto(maxNum, isCrop, 1, 1,true);
    }

    /**
     * 进入相册
     *
     * @param maxNum                相册中所选图片的最大张数
     * @param isCrop                是否裁剪
     * @param cropRatioHorizontal   剪切图片时的宽长比
     * @param cropRatioVertical     剪切图片时的高长比
     * @param compress              是否压缩
     */
    public void takePhoto(int maxNum, boolean isCrop, int cropRatioHorizontal, int cropRatioVertical,boolean compress) {
        // The in-gallery camera is disabled, so photos only come from existing images; capture
        // goes through takeCamera instead.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxNum)
                .previewImage(true)
                .isCamera(false)
                .compress(compress)
                .compressMode(1)
                .isGif(false)
                .enableCrop(isCrop)
                .freeStyleCropEnabled(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .withAspectRatio(cropRatioHorizontal, cropRatioVertical)
                .isRemove(true)
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 进入选择视频
     */
    public void takeVideo() {
        // Limited to a single video, so the result list has one entry.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .previewVideo(true)
                .videoSecond(10)
                .isCamera(false)
                .compress(true)
                .compressMode(1)
                .isGif(false)
                .isRemove(true)
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null Intent falls through both branches and selectSuccess is not
        // called.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK && null != data) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            SResult sResult=new SResult();
            sResult.setImages(result);
            // The first item is also set alone for single-choice callers; the list is relied on to
            // hold at least one entry.
            sResult.setImage(result.get(0));
            selectSuccess(sResult);
        }else if (requestCode==TAKE_CAMERA_REQUEST_CODE&&resultCode==Activity.RESULT_OK&&data!=null){
            String photoPath = data.getStringExtra("file_path");
            // A null or blank path is reported as a capture error and nothing is delivered.
            if (StringUtils.isSpace(photoPath)) {
                ToastUtil.showShortToastSafe("拍摄错误");
                return;
            }
            // 压缩图片并保存
            File photo = ImageUtil.getScaledImageFileWithMD5(new File(photoPath), "image/jpeg");
            // A missing flag counts as local; only a non-local original is deleted, since the
            // scaled copy is what gets delivered.
            boolean from_local = data.getExtras().getBoolean("from_local", true);
            if (!from_local) {
                AttachmentStore.delete(photoPath);
            }

            // A failed scale is reported the same way as a missing path.
            if (photo == null) {
                ToastUtil.showShortToastSafe("拍摄错误");
                return;
            }
            SResult sResult=new SResult();
            // Camera results set only cameraPath, so subclasses must check it before reading the
            // image list.
            sResult.setCameraPath(photo.getAbsolutePath());
            selectSuccess(sResult);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes files PictureSelector left in its cache once the activity is gone.
        PictureFileUtils.deleteCacheDirFile(this);
    }

    protected abstract void selectSuccess(SResult result);
}
