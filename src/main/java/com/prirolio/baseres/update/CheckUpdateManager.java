/*
 * Checks a server for a newer build of the running app and, when one exists, offers it and drives
 * its download. checkUpdate sends the channel to the version endpoint and compares the returned
 * version code with the installed one. It then opens either an update prompt or, for manual
 * checks, an up-to-date notice. Accepting the prompt starts and binds DownloadService and shows a
 * progress dialog. The service connection registers a listener whose callbacks fill that dialog's
 * widgets and whose done signal closes it.
 */
package com.prirolio.baseres.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.R;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.util.GlobalUtils;

import java.util.HashMap;
import java.util.Map;

public class CheckUpdateManager{

    private ServiceConnection serviceConnection;

    /**
     * Created once in the constructor and reused by every checkUpdate call, so the same blocking
     * dialog is shown and dismissed each time.
     */
    private ProgressDialog loadingDialog;
    private Dialog progressDialog;
    private TextView progressTV, ratioTV;
    private ProgressBar progressBar;

    /**
     * Bound to the looper of the thread that builds the manager, so the manager must be built on a
     * thread with a looper, such as the main thread. Download progress arrives on OkHttp threads
     * and is posted here so the views are touched on the looper's thread.
     */
    private Handler handler = new Handler();

    public CheckUpdateManager(Context context){
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("检查更新中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void showLoadingDialog(){
        loadingDialog.show();
    }

    private void hideLoadingDialog(){
        loadingDialog.dismiss();
    }

    /**
     * isAuto marks a background check: it skips the loading dialog and stays silent when no update
     * exists, while a manual check shows both; the update prompt appears in either mode.
     */
    public void checkUpdate(final Activity activity, final boolean isAuto){
        if(!isAuto)showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("channel", GlobalUtils.getInstance().getChannel());
        ApiHelper.doGetWithParams("v1/version", map, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement jsonElement) {
                try {
                    // Runs on every response, including automatic checks where the dialog was
                    // never shown; dismissing a dialog that is not showing does nothing.
                    hideLoadingDialog();
                    CheckUpdateBean checkUpdateBean = new Gson().fromJson(jsonElement, new TypeToken<CheckUpdateBean>(){}.getType());
                    PackageManager pm = activity.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);

                    // Compares integer version codes only, so an equal or lower server code counts
                    // as current; for example, server 12 against installed 12 shows no prompt.
                    if(checkUpdateBean.getVersionCode() > pi.versionCode){ //有版本更新
                        // An isForceUpdate value of exactly 1 makes the update mandatory; any
                        // other value leaves it optional.
                        showUpdateDialog(activity, checkUpdateBean.getDesc(), checkUpdateBean.getIsForceUpdate() == 1, checkUpdateBean.getDownloadUrl(), checkUpdateBean.getVersionName(), checkUpdateBean.getSize());
                    }else {
                        if(!isAuto)showAlreadyNewDialog(activity);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Errors only close the loading dialog, so a failed manual check ends without any
                // message.
                hideLoadingDialog();
            }
        });
    }

    private void showUpdateDialog(final Activity activity, String desc, final boolean isForce, final String url, final String version, final long size) {

        new SimpleAlertDialog.Builder()
                .setTitle("有新版本!")
                .setMessage(desc)
                .setLeftText("取消")
                .setLeftClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For a forced update, declining closes the calling activity, so the old
                        // version cannot be used past this screen.
                        if(isForce){
                            activity.finish();
                        }
                    }
                })
                .setRightText("更新")
                .setRightClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        //开启service
                        serviceConnection = createServiceConnection();
                        Intent intent = new Intent(activity, DownloadService.class);
                        // The service reads these three extras in onStartCommand; a URL that
                        // StringUtils.isEmpty rejects makes it stop without downloading.
                        intent.putExtra(DownloadService.INTENT_APK_URL, url);
                        intent.putExtra(DownloadService.INTENT_APK_VERSION, version);
                        intent.putExtra(DownloadService.INTENT_APK_SIZE, size);
                        // The service is started and then bound with the same intent. Starting it
                        // keeps the download running apart from the binding, and binding delivers
                        // the binder through which the progress listener is registered.
                        activity.startService(intent);
                        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

                        // The dialog's widgets are assigned here; the listener checks them for
                        // null and drops any update that arrives while they are unset.
                        showProgressDialog(activity, isForce);
                    }
                })
                .build(activity)
                .show();
    }

    private void showProgressDialog(final Activity activity, final boolean isForce) {
        View rootView = activity.getLayoutInflater().inflate(R.layout.layout_update_progress_dialog, null);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressTV = (TextView) rootView.findViewById(R.id.progressTV);
        ratioTV = (TextView) rootView.findViewById(R.id.ratioTV);

        progressDialog = new Dialog(activity);
        progressDialog.setContentView(rootView);
        // Neither back nor outside touches close it; only the done signal from the download
        // listener dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width, with the height following the layout's content.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);

        progressDialog.show();
    }

    private void showAlreadyNewDialog(Activity activity) {
        new SimpleAlertDialog.Builder()
                .setTitle("提示")
                .setMessage("已是最新版本")
                .setLeftText("确定")
                .build(activity)
                .show();
    }

    /**
     * Each accepted update builds a new connection, which replaces any listener the service
     * already had. The cast to DownloadService.MyBinder works because the service runs in this
     * process.
     */
    private ServiceConnection createServiceConnection(){
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // 获取服务对象
                DownloadService.MyBinder binder = (DownloadService.MyBinder) iBinder;
                DownloadService downloadService = binder.getService();

                //注册下载进度回调
                downloadService.setUpdateListener(new DownloadService.updateListener() {
                    @Override
                    public void onChange(final long current, final long total, boolean done) {
                        if(progressBar != null && progressTV != null && ratioTV != null){
                            // Percent as an int: 5,242,880 of 20,971,520 bytes gives 0.25 × 100 =
                            // 25. The failure signal passes 0 of 0, and since 0/0 is NaN, the cast
                            // yields 0.
                            final int progress = (int)(current * 1.0 / total * 100.0);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(progress);
                                    progressTV.setText(progress + "%");
                                    // Whole megabytes by integer division, so 1.5 MB of 20 MB
                                    // shows as 1/20.
                                    ratioTV.setText(current/1024/1024 + "/" + total/1024/1024);
                                }
                            });

                            // The service sends done both with its download progress and after any
                            // failure, so either ends the dialog.
                            if(done){
                                if(progressDialog != null)progressDialog.dismiss();
                            }
                        }
                    }
                });

            }

            // Nothing is cleared when the service goes away, so the listener and widget fields
            // keep their last values.
            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
    }

    /**
     * Null until the user first accepts an update; exposes the connection so an owner can unbind
     * from DownloadService.
     */
    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

}
