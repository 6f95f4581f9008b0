/*
 * Downloads an APK from a given URL into the app's file cache, reports progress and opens the
 * system installer when done. onStartCommand reads the URL and version extras and, unless a
 * download is running, starts an asynchronous OkHttp request whose response body is wrapped in
 * ProgressResponseBody along with progressListener. That listener forwards each update to a bound
 * client's updateListener and refreshes the notification at every tenth percent. isDownLoadFlag is
 * shared state: it blocks a second download, gates notification posts and is cleared on completion
 * or failure. Clients bind to reach the instance through MyBinder.
 */
package com.prirolio.baseres.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.selvenor.utils.CacheUtil;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService extends Service {
    /**
     * One id for every post, so each progress update replaces the same notification and cancel
     * removes it.
     */
    private final int NOTIFY_ID = 0;
    public static final String APP_NAME = "夜站";
    public static final String APK_NAME = "PriroLio";
    public static final String INTENT_APK_URL = "INTENT_APK_URL";
    public static final String INTENT_APK_VERSION = "INTENT_APK_VERSION";
    public static final String INTENT_APK_SIZE = "INTENT_APK_SIZE";
    public static final String INTENT_IS_SHOW_NOTIFICATION = "INTENT_IS_SHOW_NOTIFICATION";

    private NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;
    private boolean isShowNotification = true;
    /**
     * Set from the moment a download starts until it finishes or fails; while set, further start
     * commands are ignored.
     */
    private boolean isDownLoadFlag = false;

    private String mDownloadUrl;
    private String apkVersion;
    private long apkSize;

    private MyBinder myBinder;
    private updateListener updateListener;

    @Override
    public void onCreate() {
        super.onCreate();
        myBinder = new MyBinder();

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.app_logo);
        builder.setAutoCancel(true);
        // Ongoing keeps the notification from being swiped away during the download; the failure
        // path turns it off.
        builder.setOngoing(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker("开始下载");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A restart by the system can deliver a null intent, which carries no URL, so the service
        // stops.
        if (intent == null) {
            stopSelf();
        } else {
            // A second start during a download keeps the first download's URL and version.
            if(isDownLoadFlag)return super.onStartCommand(intent, flags, startId);

            isDownLoadFlag = true;
            mDownloadUrl = intent.getStringExtra(INTENT_APK_URL);
            apkVersion = intent.getStringExtra(INTENT_APK_VERSION);
            apkSize = intent.getLongExtra(INTENT_APK_SIZE, 0);
            // CheckUpdateManager does not set this extra, so notifications are shown by default.
            isShowNotification = intent.getBooleanExtra(INTENT_IS_SHOW_NOTIFICATION, true);

            if (StringUtils.isEmpty(mDownloadUrl)) {
                stopSelf();
            } else {
                builder.setContentTitle(APP_NAME + apkVersion);
                downloadFile();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    /**
     * 开启通知
     */
    private void notifyMsg(String content, int progress) {
        // A negative value removes the progress bar and is used by the failure path; 0 to 100
        // fills the bar, and 101 marks completion.
        if (progress < 0) {
            builder.setProgress(0, 0, false);
        } else {
            builder.setProgress(100, progress, false);
        }

        // Completion clears the flag first, so later updates and already queued handler messages
        // no longer post. Installation waits 500 ms, while stopSelf is requested at once.
        if (progress > 100 && isDownLoadFlag) {//下载完毕后取消通知并安装
            isDownLoadFlag = false;
            mNotificationManager.cancel(NOTIFY_ID);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InstallApk();
                }
            }, 500);
            stopSelf();
        } else if (isDownLoadFlag && isShowNotification) {
            builder.setContentText(content + "  " + progress + "%");
            // Posting goes through the handler, whose handleMessage checks the flag again, so a
            // post queued before completion or failure is dropped once the flag is clear.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Created with the service object on the main thread, where services are created, so
     * notifications and the delayed install run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDownLoadFlag) {
                Notification mNotification = builder.build();
                mNotificationManager.notify(NOTIFY_ID, mNotification);
            }

        }
    };

    private File getApkFile() {
        // getName keeps only the last path segment. Version 1.2.0 gives PriroLio_1.2.0.apk, while
        // a version a/b leaves just b.apk.
        String fileName = new File(APK_NAME + "_" + apkVersion + ".apk").getName();
        return new File(CacheUtil.getFileCacheDir(getApplicationContext()), fileName);
    }

    private void InstallApk() {
        File afile = getApkFile();
        Intent intent = new Intent();
        // Starting an activity from a service context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(afile), "application/vnd.android.package-archive");
        startActivity(intent);
    }


    private void downloadFile() {
        Request request = new Request.Builder()
                .url(mDownloadUrl)
                .build();

        // A fresh client is built for each download. The interceptor hands progressListener to
        // ProgressResponseBody, the only place the listener is passed on.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                .build();
                    }
                })
                .build();

        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Clears the progress bar first; the explicit notify below then sets the final
                // text and makes the notification dismissable.
                notifyMsg("文件下载失败", -1);
                if (isShowNotification) {
                    builder.setContentText("文件下载失败");
                    builder.setOngoing(false);
                    mNotificationManager.notify(NOTIFY_ID, builder.build());
                }
                isDownLoadFlag = false;
                // A failed download is done too, so a progress dialog that waits for it closes.
                if (updateListener != null) updateListener.onChange(0, 0, true);
                stopSelf();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-success responses close their body and take the same failure path as a
                // network error.
                if (!response.isSuccessful()) {
                    response.body().close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Copies the body in 2 KB chunks into the cache file, overwriting any earlier file
                // for the same version.
                byte[] b = new byte[2 * 1024];
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    File file = getApkFile();
                    fos = new FileOutputStream(file);

                    int len;
                    while ((len = is.read(b)) != -1) {
                        fos.write(b, 0, len);

                    }

                    fos.flush();
                } catch (IOException e) {
                    // A download broken off midway fails as one that never started.
                    onFailure(call, e);
                } finally {
                    try {
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                    } finally {
                        // The nested finally closes the body even when closing a stream throws.
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * Holds one listener, and a new registration replaces the old one; calls to it come from
     * OkHttp's background threads.
     */
    public void setUpdateListener(updateListener updateListener){
        this.updateListener = updateListener;
    }

    ProgressResponseListener progressListener = new ProgressResponseListener() {
        @Override
        public void onUpdate(long current, long total, boolean done) {
            // For example, 3 MB of 10 MB gives 30.
            int progress = (int)(current * 1.0 / total * 100.0);
            if(updateListener != null)updateListener.onChange(current, total, done);

            // Completion is handled once, because notifyMsg clears the flag; a repeated done
            // signal falls to the else branch, which no longer posts.
            if(done && isDownLoadFlag){
                notifyMsg("下载完成", 101);
            }else {
                // Refreshes only at multiples of ten, so 30 posts and 35 does not; many chunks can
                // share one percentage, so the same value may be posted several times.
                if(progress % 10 == 0){
                    notifyMsg("正在下载 ", progress);
                }
            }
        }
    };

    public class MyBinder extends Binder{
        /**
         * Returns the live instance, so a client bound in the same process can call
         * setUpdateListener directly.
         */
        public DownloadService getService(){return DownloadService.this;}
    }

    public interface ProgressResponseListener {
        void onUpdate(long current, long total, boolean done);
    }

    public interface updateListener {
        void onChange(long current, long total, boolean done);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a notification left behind when the service is destroyed mid-download.
        if (isDownLoadFlag) mNotificationManager.cancel(NOTIFY_ID);
    }
}
