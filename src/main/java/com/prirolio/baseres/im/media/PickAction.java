/*
 * Lets the user pick photos or a video from the gallery and sends them into the current chat.
 * onClick shows a two-item sheet that starts pickImage or pickVideo. Each of these opens the
 * picture selector with its own request code, and onActivityResult turns the selection into image
 * or video messages.
 */
package com.prirolio.baseres.im.media;

import android.content.Intent;
import android.widget.Toast;

import com.selvenor.utils.FileUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.prirolio.baseres.R;
import com.prirolio.baseres.ui.ActionSheetDialog;

import java.io.File;
import java.util.List;

/**
 * 从相册选择图片或视频发送
 */
public class PickAction extends BaseAction {

    /**
     * Request codes are wrapped by makeRequestCode when the picker starts, and results are matched
     * against these same values.
     */
    private final int PICK_IMAGE_REQUEST_CODE = 11;
    private final int PICK_VIDEO_REQUEST_CODE = 12;

    public PickAction() {
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_more_pick);
    }

    /**
     * Allows up to nine compressed images, with no camera entry, no GIFs and no cropping; the crop
     * settings below only matter if cropping is turned on.
     */
    private void pickImage() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .previewImage(true)
                .isCamera(false)
                .compress(true)
                .compressMode(1)
                .isGif(false)
                .enableCrop(false)// 是否裁剪
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(true)// 是否显示裁剪矩形边框 裁剪框不可拖拽时生效
                .showCropGrid(true)
                .withAspectRatio(1, 1)
                .isRemove(true)
                .rotateEnabled(false)
                .forResult(makeRequestCode(PICK_IMAGE_REQUEST_CODE));
    }

    /**
     * Allows a single video, with no camera entry, and requests compression.
     */
    private void pickVideo() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .previewVideo(true)
                .isCamera(false)
                .compress(true)
                .compressMode(1)
                .isGif(false)
                .isRemove(true)
                .rotateEnabled(false)
                .forResult(makeRequestCode(PICK_VIDEO_REQUEST_CODE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent is reported as a picking error and nothing is sent.
        if (data == null) {
            Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        } else {
            if (requestCode == PICK_IMAGE_REQUEST_CODE) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Each selected image becomes its own message, built from the compressed copy;
                // entries whose compressed file cannot be resolved are skipped.
                for (LocalMedia localMedia : selectList) {
                    File file = FileUtil.getFileByPath(localMedia.getCompressPath());
                    if (null == file)
                        continue;
                    IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
                    sendMessage(message);
                }
            } else if (requestCode == PICK_VIDEO_REQUEST_CODE) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = null;
                // Only the first selected video is used, which matches the limit of one; an empty
                // selection sends nothing.
                if (selectList.size() > 0) {
                    media = selectList.get(0);
                } else {
                    return;
                }
                // The video is sent from its original path. The MD5 of that file is passed to the
                // message along with the duration and size reported by the picker.
                File file = FileUtil.getFileByPath(media.getPath());
                String md5 = MD5.getStreamMD5(media.getPath());
                if (null == file) return;
                IMMessage message = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, media.getDuration(), media.getWidth(), media.getHeight(), md5);
                sendMessage(message);
            }
        }
    }

    @Override
    public void onClick() {
        // Both sheet items ignore their index and just start the matching picker.
        new ActionSheetDialog(getActivity())
                .addSheetItem("图片", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                pickImage();
                            }
                        })
                .addSheetItem("视频", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                pickVideo();
                            }
                        }).builder().show();
    }
}
