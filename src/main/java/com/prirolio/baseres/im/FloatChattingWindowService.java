/*
 * Shows a small floating window over other apps during a call; tapping it returns the user to
 * AVChatActivity. onCreate adds the window and wires its clicks. A bound client gets the service
 * through MyBinder, then calls initSurface to show the remote video or initAudioLayout to show a
 * running call timer. onDestroy removes the window, stops the timer and releases the stored
 * account's remote renderer.
 */
package com.prirolio.baseres.im;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import com.selvenor.utils.ConvertUtils;
import com.selvenor.utils.StringUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.prirolio.baseres.R;
import com.prirolio.baseres.im.avchat.activity.AVChatActivity;

public class FloatChattingWindowService extends Service implements View.OnClickListener {
    private WindowManager windowManager;

    private View floatView;


    private Chronometer timeTV;
    private LinearLayout previewLayout;
    private LinearLayout audioLayout;

    @Override
    public void onCreate() {
        super.onCreate();
        initWindow();
        // initEvent must follow initWindow because it uses the layouts looked up there; those
        // lookups still run when adding the window fails.
        initEvent();
    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = createWindowParams();
        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_floating_chatting, null);
        previewLayout = (LinearLayout) floatView.findViewById(R.id.previewLayout);
        audioLayout = (LinearLayout) floatView.findViewById(R.id.audioLayout);
        timeTV = (Chronometer) floatView.findViewById(R.id.timeTV);
        try {
            // If adding the window fails, the exception is printed, the view is not kept for
            // removal, and the service keeps running.
            windowManager.addView(floatView, params);

        } catch (Exception e) {
            e.printStackTrace();
            floatView = null;
        }
    }

    /**
     * 设置小窗口显示的位置
     */
    private WindowManager.LayoutParams createWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With END and TOP gravity, x and y are offsets inward from the end and top edges, which
        // places the window 15dp from that corner.
        params.gravity = Gravity.END | Gravity.TOP;
        params.x = ConvertUtils.dp2px(15.0F);
        params.y = ConvertUtils.dp2px(15.0F);
        return params;
    }

    private void initEvent() {
        previewLayout.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(FloatChattingWindowService.this, AVChatActivity.class);
        // A Service is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private String account;

    public void initSurface(String account) {
        this.account = account;
        AVChatVideoRender surfaceView = new AVChatVideoRender(getApplicationContext());


        AVChatManager.getInstance().setupRemoteVideoRender(account, surfaceView, false, 1);

        // A view can have only one parent, so any existing parent is cleared before the view is
        // added to previewLayout.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }

        previewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(false);
    }

    public void initAudioLayout(long base) {
        // Switches the window to audio mode; base is in the Chronometer's
        // SystemClock.elapsedRealtime time base, so the timer shows the time elapsed since that
        // moment.
        previewLayout.setVisibility(View.GONE);
        audioLayout.setVisibility(View.VISIBLE);
        timeTV.setBase(base);
        timeTV.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // floatView is null when addView failed in initWindow, so only a window that was actually
        // added gets removed.
        if (floatView != null) {
            windowManager.removeView(floatView);
        }
        timeTV.stop();
        // The stored account's remote renderer is released by passing a null view, guarded by the
        // isSpace check on the account.
        if (!StringUtils.isSpace(account))
            AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 0);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new MyBinder, which hands back this service object directly, so
        // callers must be in the same process.
        return new MyBinder();
    }


    public class MyBinder extends Binder {
        public FloatChattingWindowService getService() {
            return FloatChattingWindowService.this;
        }
    }
}
