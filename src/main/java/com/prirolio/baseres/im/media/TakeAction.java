/*
 * Lets the user take a photo or record a video and sends the result into the current chat. A photo
 * goes from the camera to handleImagePath, which scales it and builds the preview intent, and then
 * to the preview screen. The preview screen's answer either sends the image through
 * SendImageHelper or restarts the camera. A video is recorded into a temporary file held in
 * videoFile. onActivityResult later moves that file under its MD5 name and measures it before
 * sending.
 */
package com.prirolio.baseres.im.media;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvenor.utils.CacheUtil;
import com.selvenor.utils.FileUtil;
import com.selvenor.utils.ToastUtil;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.activity.CaptureVideoActivity;
import com.netease.nim.uikit.session.helper.SendImageHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.prirolio.baseres.R;
import com.prirolio.baseres.ui.ActionSheetDialog;

import java.io.File;

/**
 * 拍照或摄像
 */
public class TakeAction extends BaseAction {

    /**
     * MIME type requested when the captured photo is scaled.
     */
    private static final String MIME_JPEG = "image/jpeg";

    private final int TAKE_IMAGE_REQUEST_CODE = 13;
    private final int TAKE_VIDEO_REQUEST_CODE = 14;

    /**
     * Temporary recording target set by takeVideo and read when the recording result arrives; it
     * is null until a recording has been started.
     */
    private File videoFile;

    public TakeAction() {
        super(R.drawable.nim_message_plus_video_selector, R.string.input_more_take);
    }

    private void takeImage() {
        // Each photo gets a fresh random file name in the image cache directory, so successive
        // shots get distinct files.
        final String IMAGE_PATH = CacheUtil.getImageCacheDir(getActivity()) + "/" + StringUtil.get32UUID() + ".jpg";
        // 2：从相机拍照
        PickImageActivity.start(getActivity(), makeRequestCode(TAKE_IMAGE_REQUEST_CODE), 2, IMAGE_PATH, false, 1, true, false, 0, 0);
    }

    private void takeVideo() {
        // Recording is refused with a toast when there is not enough room to write a video.
        if (!StorageUtil.hasEnoughSpaceForWrite(getActivity(), StorageType.TYPE_VIDEO, true)) {
            ToastUtil.showShortToastSafe("存储空间不足");
            return;
        }

        String videoPath = StorageUtil.getWritePath(getActivity(), StringUtil.get36UUID() + ".mp4", StorageType.TYPE_TEMP);
        videoFile = new File(videoPath);
        CaptureVideoActivity.start(getActivity(), videoPath, makeRequestCode(TAKE_VIDEO_REQUEST_CODE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch below reads the result intent, so a missing intent is reported as a capture
        // error.
        if (data == null) {
            ToastUtil.showShortToastSafe("拍摄错误");
            return;
        }
        if (requestCode == TAKE_IMAGE_REQUEST_CODE) {
            Intent intent = new Intent();
            // When the photo is usable, the preview screen is opened with request code 6, whose
            // result is routed to onPreviewImageActivityResult.
            if (handleImagePath(intent, data)) {
                // 发送预览
                intent.setClass(getActivity(), PreviewImageFromCameraActivity.class);
                getActivity().startActivityForResult(intent, makeRequestCode(6));
            }
        } else if (requestCode == 6) {
            // 拍照预览页返回
            onPreviewImageActivityResult(requestCode, data);
        } else if (requestCode == TAKE_VIDEO_REQUEST_CODE) {
            // 录制短视频回调
            if (videoFile == null || !videoFile.exists()) {
                ToastUtil.showShortToastSafe("拍摄错误");
                return;
            }

            // An empty recording is deleted and nothing is sent.
            if (videoFile.length() <= 0) {
                FileUtil.deleteFile(videoFile);
                return;
            }
            String videoPath = videoFile.getPath();
            // The file is moved into video storage under its MD5 name, so identical recordings map
            // to the same path; if the move fails, nothing is sent.
            String md5 = MD5.getStreamMD5(videoPath);
            videoPath = StorageUtil.getWritePath(md5 + ".mp4", StorageType.TYPE_VIDEO);
            if (!AttachmentStore.move(videoFile.getPath(), videoPath)) {
                return;
            }
            File file = new File(videoPath);

            // Duration, width and height fall back to 0 when MediaPlayer cannot open the file; the
            // player is released right after these values are read.
            MediaPlayer mp = getVideoMediaPlayer(file);
            long duration = mp == null ? 0 : mp.getDuration();
            int height = mp == null ? 0 : mp.getVideoHeight();
            int width = mp == null ? 0 : mp.getVideoWidth();
            if (mp != null) {
                mp.release();
            }

            IMMessage message = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration, width, height, md5);
            sendMessage(message);
        }
    }

    @Override
    public void onClick() {
        new ActionSheetDialog(getActivity())
                .addSheetItem("图片", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                takeImage();
                            }
                        })
                .addSheetItem("视频", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                takeVideo();
                            }
                        }).builder().show();
    }

    /**
     * Reads the captured photo path and stores it as the original path. It then scales the photo
     * into an MD5-named JPEG, makes a thumbnail and stores the scaled path. It returns false with
     * an error toast when the path is empty or scaling fails.
     */
    private boolean handleImagePath(Intent intent, Intent data) {
        String path = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }
        File file = new File(path);

        intent.putExtra("OrigImageFilePath", path);

        File targetFile = ImageUtil.getScaledImageFileWithMD5(file, MIME_JPEG);

        // A missing from_local flag counts as local, so the original file is deleted only when the
        // flag is explicitly false.
        boolean isFromLocal = data.getExtras().getBoolean("from_local", true);

        if (!isFromLocal) {
            AttachmentStore.delete(path);
        }

        if (targetFile != null) {
            // 生成缩略图
            ImageUtil.makeThumbnail(getActivity(), targetFile);
            intent.putExtra("ImageFilePath", targetFile.getAbsolutePath());
            return true;
        } else {
            Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * The preview screen answers with RESULT_SEND to send or RESULT_RETAKE to shoot again; when
     * neither is set, nothing happens.
     */
    private void onPreviewImageActivityResult(int requestCode, Intent data) {
        boolean send = data.getBooleanExtra("RESULT_SEND", false);
        if (send) {
            sendImageAfterPreviewPhotoActivityResult(data);
        } else {
            boolean retake = data.getBooleanExtra("RESULT_RETAKE", false);
            if (retake) {
                // A retake starts the camera again with a new temporary path under the same
                // request code, so its result passes through handleImagePath again.
                String path = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
                if (requestCode == 6) {
                    PickImageActivity.start(getActivity(), makeRequestCode(TAKE_IMAGE_REQUEST_CODE), 2, path);
                }
            }
        }
    }

    // 处理拍照预览后的图片
    private void sendImageAfterPreviewPhotoActivityResult(Intent imageIntent) {
        // SendImageHelper reads the image from the preview result and calls back with the file,
        // which is sent as an image message; the original-size flag is ignored.
        SendImageHelper.sendImageAfterPreviewPhotoActivityResult(imageIntent, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
                sendMessage(message);
            }
        });
    }

    /**
     * Returns null instead of throwing when the player cannot be created, so callers must check
     * for null.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        Uri uri = Uri.fromFile(file);
        MediaPlayer mediaPlayer = null;

        try {
            mediaPlayer = MediaPlayer.create(getActivity(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mediaPlayer;
    }
}
