/*
 * Plays a video from the "url" extra in a VideoView and shows a loading dialog until the player
 * reports it is prepared. initView finds the views and shows the dialog. initEvent reads the
 * injected url: if it is blank, it shows a toast and finishes; otherwise it hands the URI to the
 * VideoView with a hidden MediaController and a touch listener. Lifecycle callbacks start, pause
 * and stop playback. The prepared flag links onPrepared with onResume, so the dialog reappears on
 * resume only while loading is unfinished.
 */
package com.prirolio.common.player;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.prirolio.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.TopBar;

/**
 * 视频播放
 */
@Route(path = "/common/Player")
public class PlayerActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, View.OnTouchListener {

    private VideoView videoView;
    @Autowired
    String url;
    private MediaController controller;
    private ProgressDialog dialog;
    private TopBar topBar;
    /**
     * Set only in onPrepared and never reset, so once the first preparation finishes, later
     * resumes no longer show the dialog.
     */
    private boolean prepared;

    @Override
    public void initView() {
        super.initView();
        topBar = (TopBar) obtainView(R.id.topBar);
        videoView = (VideoView) obtainView(R.id.videoView);
        controller = new MediaController(this);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在加载视频");
        // Shown before the player is wired up. onPrepared dismisses it, or onDestroy if the page
        // closes first. The back key can cancel it, but a touch outside cannot.
        dialog.show();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // A blank url ends the page before any player setup, so the VideoView is never given a
        // URI.
        if (StringUtils.isSpace(url)) {
            ToastUtil.showShortToastSafe("视频链接失效");
            finish();
            return;
        }
        Uri uri = Uri.parse(url);
        // The controller starts hidden; VideoView's own touch handling can show it later, because
        // onTouch does not consume the event.
        controller.setVisibility(View.INVISIBLE);
        videoView.setMediaController(controller);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(this);
        videoView.setOnTouchListener(this);
        topBar.setBackgroundAlpha(0.5f);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        dialog.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN toggles the bar, so one tap flips it once instead of again on the move
        // and up events of the same gesture.
        if (v == videoView && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (topBar.getVisibility() == View.VISIBLE) {
                topBar.setVisibility(View.GONE);
            } else {
                topBar.setVisibility(View.VISIBLE);
            }
        }
        // Returning false leaves the event unconsumed, so it still reaches VideoView's own touch
        // handling.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts playback on every resume while not playing, and shows the loading dialog until
        // the video has been prepared.
        if (!videoView.isPlaying()) {
            if (!prepared) {
                dialog.show();
            }
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        dialog.dismiss();
        super.onDestroy();
        // Stops playback and releases the player, whether or not the video ever became prepared.
        videoView.stopPlayback();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_player;
    }

    @Override
    public String getPageName() {
        return "播放视频";
    }
}
