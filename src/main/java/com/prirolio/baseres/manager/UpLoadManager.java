/*
 * Uploads images and videos to NOS buckets through the WanAccelerator in two steps: each public
 * upload method builds an object name, asks the backend at v1/oss/token for an upload token for
 * that bucket and name, and on reply calls doUpLoadImage or doUpLoadVideo to send the file and
 * report its public URL. Avatar, party image and both video uploads report through the
 * OnUpLoadImageListener and OnUpLoadFailListener passed in, while comment and certification
 * uploads clear those listeners and post UploadImageEvent instead. The singleton keeps token, type
 * and listeners in shared fields across calls; the worker methods copy the listeners into locals
 * before uploading so each upload's callbacks keep the pair set when it started.
 */
package com.prirolio.baseres.manager;

import android.app.ProgressDialog;
import android.content.Context;

import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.FileUtil;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.netease.cloud.nos.android.core.AcceleratorConf;
import com.netease.cloud.nos.android.core.CallRet;
import com.netease.cloud.nos.android.core.Callback;
import com.netease.cloud.nos.android.core.WanAccelerator;
import com.netease.cloud.nos.android.core.WanNOSObject;
import com.netease.cloud.nos.android.exception.InvalidChunkSizeException;
import com.netease.cloud.nos.android.exception.InvalidParameterException;
import com.prirolio.baseres.event.UploadImageEvent;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class UpLoadManager {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile UpLoadManager instance;

    /**
     * Upload kinds passed to the workers; they choose the failure message and whether an
     * UploadImageEvent is posted.
     */
    private final static int UPLOAD_AVATAR_TYPE = 1;
    private final static int UPLOAD_COMMENT_IMAGE_TYPE = 2;
    private final static int UPLOAD_PARTY_IMAGE_TYPE = 3;
    private final static int UPLOAD_PARTY_VIDEO_TYPE = 4;
    private final static int UPLOAD_SERVICE_CERTIFICATION_TYPE = 5;
    private final static int UPLOAD_MOMENT_VIDEO_TYPE = 6;

    /**
     * Written on entry and again in each token reply, then read once by the worker methods.
     */
    private OnUpLoadImageListener onUpLoadImageListener;
    private OnUpLoadFailListener onUpLoadFailListener;

    /**
     * Written on entry by every upload method; the workers use their own type parameter instead.
     */
    private int type;

    /**
     * Token from the latest v1/oss/token reply, stored just before the worker that reads it is
     * called.
     */
    private String token;

    public static UpLoadManager getInstance() {
        if (instance == null) {
            synchronized (UpLoadManager.class) {
                if (instance == null) {
                    instance = new UpLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Global accelerator setup: 16 * 1024 = 16384-byte chunks, two retries per chunk, 10 s connect
     * and 30 s read timeouts, 10 s for both load-balancer timeouts, refresh every 2 * 60 * 60 *
     * 1000 = 7,200,000 ms and monitoring every 120,000 ms.
     */
    private UpLoadManager() {
        AcceleratorConf conf;
        try {
            conf = new AcceleratorConf();
            conf.setChunkSize(16 * 1024);
            conf.setChunkRetryCount(2);
            conf.setConnectionTimeout(10 * 1000);
            conf.setSoTimeout(30 * 1000);
            conf.setLbsConnectionTimeout(10 * 1000);
            conf.setLbsSoTimeout(10 * 1000);
            conf.setRefreshInterval(2 * 60 * 60 * 1000L);
            conf.setMonitorInterval( 2 * 60 * 1000L);
            conf.setMonitorThread(true);
            WanAccelerator.setConf(conf);
        } catch (InvalidParameterException | InvalidChunkSizeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the public URL of the stored file.
     */
    public interface OnUpLoadImageListener {
        void onSuccess(String url);
    }

    /**
     * Receives a message for the toast or error the caller wants to show.
     */
    public interface OnUpLoadFailListener {
        void onFail(String msg);
    }

    /*********************************** Avatar Start ****************************************/

    /**
     * 上传头像
     *
     * @param context
     * @param filePath
     * @param mobile
     * @param onUpLoadImageListener
     * @param onUpLoadFailListener
     */
    public void upLoadAvatar(final Context context, final String filePath, String mobile, final OnUpLoadImageListener onUpLoadImageListener,
                             final OnUpLoadFailListener onUpLoadFailListener) {
        // Fields are set here and again in the token reply, which runs later.
        this.onUpLoadImageListener = onUpLoadImageListener;
        this.onUpLoadFailListener = onUpLoadFailListener;
        this.type = UPLOAD_AVATAR_TYPE;
        final String bucket = "bucket-user-avatar";
        // Object name "<yyyy_MM_dd>_<epoch millis>_<mobile>.jpg"; the date plus millisecond time
        // keeps names distinct per upload.
        final String fileName = TimeUtils.date2String(new Date(), "yyyy_MM_dd") + "_" + TimeUtils.getNowUNIXTimeMills() + "_" + mobile + ".jpg";
        // The JSON body names the same bucket and object that the worker later sets on the upload
        // object.
        ApiHelper.doPost("v1/oss/token",
                ApiHelper.CreateBody("{\"Bucket\":\"" + bucket + "\",\"Object\":\"" + fileName + "\"}"),
                new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement jsonElement) {
                        // The reply body is the token string itself.
                        token = jsonElement.getAsString();
                        // Restores this call's listeners, since another upload may have replaced
                        // the fields while the token request was pending.
                        UpLoadManager.this.onUpLoadImageListener = onUpLoadImageListener;
                        UpLoadManager.this.onUpLoadFailListener = onUpLoadFailListener;
                        doUpLoadImage(context, bucket, UPLOAD_AVATAR_TYPE, filePath, fileName);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed token request reports to the listener directly; no upload
                        // starts.
                        if (onUpLoadFailListener != null) {
                            onUpLoadFailListener.onFail("上传头像失败");
                        }
                    }
                });
    }

    /*********************************** Avatar End ****************************************/

    /*********************************** Comment image Start ****************************************/

    /**
     * 上传评论
     *
     * @param context
     * @param filePath
     * @param mobile
     */
    public void upLoadCommentImage(final Context context, final String filePath, String mobile, int index) {
        this.type = UPLOAD_COMMENT_IMAGE_TYPE;
        final String bucket = "bucket-comment-image";
        // The index is added to the name so images sent together in one batch get distinct names.
        final String fileName = TimeUtils.date2String(new Date(), "yyyy_MM_dd") + "_" + TimeUtils.getNowUNIXTimeMills() + "_" + mobile + "_" + index + ".jpg";
        ApiHelper.doPost("v1/oss/token",
                ApiHelper.CreateBody("{\"Bucket\":\"" + bucket + "\",\"Object\":\"" + fileName + "\"}"),
                new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement jsonElement) {
                        token = jsonElement.getAsString();
                        // Clearing the listeners leaves UploadImageEvent as the only result
                        // channel for comment images.
                        UpLoadManager.this.onUpLoadImageListener = null;
                        UpLoadManager.this.onUpLoadFailListener = null;
                        doUpLoadImage(context, bucket, UPLOAD_COMMENT_IMAGE_TYPE, filePath, fileName);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Token failure is reported as a failed UploadImageEvent with an empty
                        // URL.
                        EventBus.getDefault().post(new UploadImageEvent(false, ""));
                    }
                });
    }

    /*********************************** Comment image End ****************************************/

    /*********************************** Image Start ****************************************/

    /**
     * 上传图片
     *
     * @param context
     * @param filePath
     * @param mobile
     * @param onUpLoadImageListener
     * @param onUpLoadFailListener
     */
    public void upLoadPartyImage(final Context context, final String filePath, String mobile, final OnUpLoadImageListener onUpLoadImageListener,
                                 final OnUpLoadFailListener onUpLoadFailListener) {
        // Same flow as upLoadAvatar, with the party image bucket and a generic image failure
        // message.
        this.onUpLoadImageListener = onUpLoadImageListener;
        this.onUpLoadFailListener = onUpLoadFailListener;
        this.type = UPLOAD_PARTY_IMAGE_TYPE;
        final String bucket = "bucket-party-image";
        final String fileName = TimeUtils.date2String(new Date(), "yyyy_MM_dd") + "_" + TimeUtils.getNowUNIXTimeMills() + "_" + mobile + ".jpg";
        ApiHelper.doPost("v1/oss/token",
                ApiHelper.CreateBody("{\"Bucket\":\"" + bucket + "\",\"Object\":\"" + fileName + "\"}"),
                new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement jsonElement) {
                        token = jsonElement.getAsString();
                        UpLoadManager.this.onUpLoadImageListener = onUpLoadImageListener;
                        UpLoadManager.this.onUpLoadFailListener = onUpLoadFailListener;
                        doUpLoadImage(context, bucket, UPLOAD_PARTY_IMAGE_TYPE, filePath, fileName);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (onUpLoadFailListener != null) {
                            onUpLoadFailListener.onFail("上传图片失败");
                        }
                    }
                });
    }

    /*********************************** Image End ****************************************/

    /*********************************** Video Start ****************************************/

    /**
     * 上传视频
     *
     * @param context
     * @param filePath
     * @param mobile
     */
    public void upLoadPartyVideo(final Context context, final String filePath, String mobile, final OnUpLoadImageListener onUpLoadImageListener,
                                 final OnUpLoadFailListener onUpLoadFailListener, final ProgressDialog dialog) {
        this.onUpLoadImageListener = onUpLoadImageListener;
        this.onUpLoadFailListener = onUpLoadFailListener;
        this.type = UPLOAD_PARTY_VIDEO_TYPE;
        final String bucket = "bucket-party-video";
        // Video objects are named like images but end in ".mp4".
        final String fileName = TimeUtils.date2String(new Date(), "yyyy_MM_dd") + "_" + TimeUtils.getNowUNIXTimeMills() + "_" + mobile + ".mp4";
        ApiHelper.doPost("v1/oss/token",
                ApiHelper.CreateBody("{\"Bucket\":\"" + bucket + "\",\"Object\":\"" + fileName + "\"}"),
                new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement jsonElement) {
                        token = jsonElement.getAsString();
                        UpLoadManager.this.onUpLoadImageListener = onUpLoadImageListener;
                        UpLoadManager.this.onUpLoadFailListener = onUpLoadFailListener;
                        // The dialog goes to the worker, which writes the upload percentage into
                        // it.
                        doUpLoadVideo(context, bucket, UPLOAD_PARTY_VIDEO_TYPE, filePath, fileName, dialog);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (onUpLoadFailListener != null) {
                            onUpLoadFailListener.onFail("上传视频失败");
                        }
                    }
                });
    }

    /**
     * 上传视频
     *
     * @param context
     * @param filePath
     * @param mobile
     */
    public void upLoadMomentVideo(final Context context, final String filePath, String mobile, final OnUpLoadImageListener onUpLoadImageListener,
                                 final OnUpLoadFailListener onUpLoadFailListener, final ProgressDialog dialog) {
        // Same flow as upLoadPartyVideo, but with the moment video bucket and type.
        this.onUpLoadImageListener = onUpLoadImageListener;
        this.onUpLoadFailListener = onUpLoadFailListener;
        this.type = UPLOAD_MOMENT_VIDEO_TYPE;
        final String bucket = "bucket-moment-video";
        final String fileName = TimeUtils.date2String(new Date(), "yyyy_MM_dd") + "_" + TimeUtils.getNowUNIXTimeMills() + "_" + mobile + ".mp4";
        ApiHelper.doPost("v1/oss/token",
                ApiHelper.CreateBody("{\"Bucket\":\"" + bucket + "\",\"Object\":\"" + fileName + "\"}"),
                new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement jsonElement) {
                        token = jsonElement.getAsString();
                        UpLoadManager.this.onUpLoadImageListener = onUpLoadImageListener;
                        UpLoadManager.this.onUpLoadFailListener = onUpLoadFailListener;
                        doUpLoadVideo(context, bucket, UPLOAD_MOMENT_VIDEO_TYPE, filePath, fileName, dialog);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (onUpLoadFailListener != null) {
                            onUpLoadFailListener.onFail("上传视频失败");
                        }
                    }
                });
    }

    /*********************************** Video End ****************************************/

    /*********************************** Certification Image Start ****************************************/

    /**
     * 上传图片
     *
     * @param context
     * @param filePath
     * @param mobile
     */
    public void upLoadCertification(final Context context, final String filePath, String mobile, int index) {
        // Same flow as upLoadCommentImage: indexed name, listeners cleared, results only through
        // UploadImageEvent.
        this.type = UPLOAD_SERVICE_CERTIFICATION_TYPE;
        final String bucket = "bucket-service-certification";
        final String fileName = TimeUtils.date2String(new Date(), "yyyy_MM_dd") + "_" + TimeUtils.getNowUNIXTimeMills() + "_" + mobile + "_" + index + ".jpg";
        ApiHelper.doPost("v1/oss/token",
                ApiHelper.CreateBody("{\"Bucket\":\"" + bucket + "\",\"Object\":\"" + fileName + "\"}"),
                new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement jsonElement) {
                        token = jsonElement.getAsString();
                        UpLoadManager.this.onUpLoadImageListener = null;
                        UpLoadManager.this.onUpLoadFailListener = null;
                        doUpLoadImage(context, bucket, UPLOAD_SERVICE_CERTIFICATION_TYPE, filePath, fileName);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        EventBus.getDefault().post(new UploadImageEvent(false, ""));
                    }
                });
    }

    /*********************************** Certification Image End ****************************************/

    private void notifyFail(int type, OnUpLoadFailListener listener, String msg) {
        if (listener != null) {
            listener.onFail(msg);
        }
        if (type == UPLOAD_COMMENT_IMAGE_TYPE || type == UPLOAD_SERVICE_CERTIFICATION_TYPE) {
            EventBus.getDefault().post(new UploadImageEvent(false, ""));
        }
    }

    private void doUpLoadImage(Context context, final String bucket, final int type, String filePath, final String fileName) {
        // Listeners are captured now, so callbacks for this upload are unaffected if later calls
        // overwrite the fields.
        final OnUpLoadImageListener onUpLoadImageListener = this.onUpLoadImageListener;
        final OnUpLoadFailListener onUpLoadFailListener = this.onUpLoadFailListener;
        WanNOSObject obj = new WanNOSObject();
        obj.setNosBucketName(bucket);
        obj.setNosObjectName(fileName);
        obj.setContentType("image/jpeg");
        // Uses the token stored by the token reply that called this method.
        obj.setUploadToken(token);

        // No upload is attempted when the path yields no file; the user gets a toast and the
        // caller a failure.
        File file = FileUtil.getFileByPath(filePath);
        if (file == null) {
            ToastUtil.showShortToastSafe("文件不能为空");
            notifyFail(type, onUpLoadFailListener, "文件不能为空");
            return;
        }
        try {
            WanAccelerator.putFileByHttp(context, file, filePath, null, obj, new Callback() {
                @Override
                public void onUploadContextCreate(Object o, String s, String s1) {
                }

                @Override
                public void onProcess(Object o, long l, long l1) {

                }

                @Override
                public void onSuccess(CallRet callRet) {
                    // The URL is built from the bucket as host prefix and the object name, not
                    // read from the upload result.
                    String url = "http://" + bucket + ".nos-eastchina1.126.net/" + fileName;

                    if (onUpLoadImageListener != null) {
                        onUpLoadImageListener.onSuccess(url);
                    }

                    // Event-based types get the URL through UploadImageEvent; listener types were
                    // already called above.
                    if (type == UPLOAD_COMMENT_IMAGE_TYPE || type == UPLOAD_SERVICE_CERTIFICATION_TYPE) {
                        EventBus.getDefault().post(new UploadImageEvent(true, url));
                    }

                }

                @Override
                public void onFailure(CallRet callRet) {
                    // Failure wording depends on type: avatar and party images use the listener,
                    // comment and certification post a failed event.
                    if (type == UPLOAD_AVATAR_TYPE) {
                        if (onUpLoadFailListener != null) {
                            onUpLoadFailListener.onFail("上传头像失败");
                        }
                    } else if (type == UPLOAD_PARTY_IMAGE_TYPE) {
                        if (onUpLoadFailListener != null) {
                            onUpLoadFailListener.onFail("上传图片失败");
                        }
                    } else if (type == UPLOAD_COMMENT_IMAGE_TYPE || type == UPLOAD_SERVICE_CERTIFICATION_TYPE) {
                        EventBus.getDefault().post(new UploadImageEvent(false, ""));
                    }
                }

                @Override
                public void onCanceled(CallRet callRet) {
                    // Cancellation reports to the listener if any and to the event bus for
                    // event-based types.
                    if (onUpLoadFailListener != null) {
                        onUpLoadFailListener.onFail("取消上传");
                    }

                    if (type == UPLOAD_COMMENT_IMAGE_TYPE || type == UPLOAD_SERVICE_CERTIFICATION_TYPE) {
                        EventBus.getDefault().post(new UploadImageEvent(false, ""));
                    }
                }


            });
        } catch (InvalidParameterException e) {
            // Raised synchronously by putFileByHttp, so no callback will follow; the failure is
            // reported here instead.
            e.printStackTrace();
            notifyFail(type, onUpLoadFailListener, "上传图片失败");
        }
    }

    private void doUpLoadVideo(Context context, final String bucket, final int type, String filePath, final String fileName, final ProgressDialog dialog) {
        final OnUpLoadImageListener onUpLoadImageListener = this.onUpLoadImageListener;
        final OnUpLoadFailListener onUpLoadFailListener = this.onUpLoadFailListener;
        WanNOSObject obj = new WanNOSObject();
        obj.setNosBucketName(bucket);
        obj.setNosObjectName(fileName);
        // Any video subtype is declared, since the name ends in ".mp4".
        obj.setContentType("video/*");
        obj.setUploadToken(token);

        File file = FileUtil.getFileByPath(filePath);
        if (file == null) {
            ToastUtil.showShortToastSafe("文件不能为空");
            notifyFail(type, onUpLoadFailListener, "文件不能为空");
            return;
        }
        try {
            WanAccelerator.putFileByHttp(context, file, filePath, null, obj, new Callback() {
                @Override
                public void onUploadContextCreate(Object object,
                                                  String offset, String context) {
                }

                @Override
                public void onProcess(Object object, long offset, long context) {
                    // The second long is used as the total size: 512000 of 2048000 gives 0.25 *
                    // 100 = 25, shown as 25%; fractions are truncated by the int cast.
                    int progress = (int) ((offset * 1.0 / context) * 100);
                    dialog.setMessage("正在上传...  " + progress + "%");
                }

                @Override
                public void onSuccess(CallRet object) {
                    String url = "http://" + bucket + ".nos-eastchina1.126.net/" + fileName;
                    if (onUpLoadImageListener != null) {
                        onUpLoadImageListener.onSuccess(url);
                    }

                    // The video types never match here, so video success reaches callers only
                    // through the listener.
                    if (type == UPLOAD_COMMENT_IMAGE_TYPE) {
                        EventBus.getDefault().post(new UploadImageEvent(true, url));
                    }
                }

                @Override
                public void onFailure(CallRet object) {
                    // Both video types share the same failure message.
                    if (type == UPLOAD_PARTY_VIDEO_TYPE || type == UPLOAD_MOMENT_VIDEO_TYPE) {
                        if (onUpLoadFailListener != null) {
                            onUpLoadFailListener.onFail("上传视频失败");
                        }
                    }
                }

                @Override
                public void onCanceled(CallRet callRet) {
                    // Cancellation is reported only through the listener; no event is posted for
                    // videos.
                    if (onUpLoadFailListener != null) {
                        onUpLoadFailListener.onFail("取消上传");
                    }
                }
            });
        } catch (InvalidParameterException e) {
            // Raised synchronously by putFileByHttp, so the failure is reported through
            // notifyFail.
            e.printStackTrace();
            notifyFail(type, onUpLoadFailListener, "上传视频失败");
        }
    }

}
