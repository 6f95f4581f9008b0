/*
 * Builds the settings screen. initView looks up every row. initEvent shows or hides rows by login
 * state and caller role, seeds the audio and video call switches from the stored call status,
 * attaches click handlers and shows the cache size. onClick sends each row to a page, a dialog or
 * an action; cache clearing and sign-out sit behind confirm dialogs. onCheckedChanged turns the
 * two switches into one call_status number, posts it, and reverts the flipped switch if the
 * request fails.
 */
package com.prirolio.user.setting;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.SPUtils;
import com.google.gson.JsonElement;
import com.kyleduo.switchbutton.SwitchButton;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.manager.DataCleanManager;
import com.prirolio.baseres.push.UmengPushManger;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.user.R;
import com.tencent.bugly.beta.Beta;

/**
 * 设置页面
 */
@Route(path = "/user/MySetting")
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LinearLayout editMsgLayout;//编辑信息
    private LinearLayout accountSetLayout;//账号设置
    private LinearLayout audioLayout;
    private TextView audioCostTV;
    private SwitchButton audioSwitchBtn;
    private LinearLayout videoLayout;
    private TextView videoCostTV;
    private SwitchButton videoSwitchBtn;
    private LinearLayout blackListLayout;//黑名单
    private LinearLayout inviteCodeLayout;//邀请码
    private LinearLayout clearCacheLayout;//清除缓存
    private TextView cacheSize;
    private LinearLayout serverLayout;//客服
    private LinearLayout aboutLayout;//关于
    private LinearLayout checkUpdateLayout;//检查更新
    private LinearLayout exitLayout;//退出
    private View loginedLayout;

    @Override
    public void initView() {
        super.initView();
        editMsgLayout = (LinearLayout) obtainView(R.id.editMsgLayout);
        accountSetLayout = (LinearLayout) obtainView(R.id.accountSetLayout);
        audioLayout = (LinearLayout) obtainView(R.id.audioLayout);
        audioCostTV = (TextView) obtainView(R.id.audioCostTV);
        audioSwitchBtn = (SwitchButton) obtainView(R.id.audioSwitchBtn);
        videoLayout = (LinearLayout) obtainView(R.id.videoLayout);
        videoCostTV = (TextView) obtainView(R.id.videoCostTV);
        videoSwitchBtn = (SwitchButton) obtainView(R.id.videoSwitchBtn);
        blackListLayout = (LinearLayout) obtainView(R.id.blackListLayout);
        inviteCodeLayout = (LinearLayout) obtainView(R.id.inviteCodeLayout);
        // The invite-code row is hidden here, and initEvent never makes it visible again, so it
        // stays out of view in every login state even though it gets a click listener.
        inviteCodeLayout.setVisibility(View.GONE);
        clearCacheLayout = (LinearLayout) obtainView(R.id.clearCacheLayout);
        cacheSize = (TextView) obtainView(R.id.cacheSize);
        serverLayout = (LinearLayout) obtainView(R.id.serverLayout);
        aboutLayout = (LinearLayout) obtainView(R.id.aboutLayout);
        checkUpdateLayout = (LinearLayout) obtainView(R.id.checkUpdateLayout);
        exitLayout = (LinearLayout) obtainView(R.id.exitLayout);
        loginedLayout = obtainView(R.id.loginedLayout);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Logged-in users see the account, service and exit rows; callers lose the audio and video
        // rows, and everyone else gets prices and switches.
        if (UserManager.getInstance().isLogin()) {
            loginedLayout.setVisibility(View.VISIBLE);
            serverLayout.setVisibility(View.VISIBLE);
            exitLayout.setVisibility(View.VISIBLE);
            if (UserManager.getInstance().isCaller()) {
                audioLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
            } else {
                // Prices are formatted through the coin_minute_price string resource, with the
                // cost from UserManager as its argument.
                audioCostTV.setText(getString(R.string.coin_minute_price, UserManager.getInstance().getAudioCost()));
                videoCostTV.setText(getString(R.string.coin_minute_price, UserManager.getInstance().getVideoCost()));
                // Listeners are attached before the switches are seeded, but the NoEvent setters
                // below do not fire them, so opening the page posts nothing.
                audioSwitchBtn.setOnCheckedChangeListener(this);
                videoSwitchBtn.setOnCheckedChangeListener(this);
                // call_status uses bit 1 for audio and bit 2 for video, so 0 to 3 cover every
                // pair; any other value leaves both switches as the layout set them.
                switch (UserManager.getInstance().getCallerOpenStatus()) {
                    case 0://都没开
                        audioSwitchBtn.setCheckedImmediatelyNoEvent(false);
                        videoSwitchBtn.setCheckedImmediatelyNoEvent(false);
                        break;
                    case 1://开语音
                        audioSwitchBtn.setCheckedImmediatelyNoEvent(true);
                        videoSwitchBtn.setCheckedImmediatelyNoEvent(false);
                        break;
                    case 2://开视频
                        audioSwitchBtn.setCheckedImmediatelyNoEvent(false);
                        videoSwitchBtn.setCheckedImmediatelyNoEvent(true);
                        break;
                    case 3://都开了
                        audioSwitchBtn.setCheckedImmediatelyNoEvent(true);
                        videoSwitchBtn.setCheckedImmediatelyNoEvent(true);
                        break;
                }
            }
        } else {//未登录
            // Signed-out users get none of the account-bound rows.
            audioLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            loginedLayout.setVisibility(View.GONE);
            serverLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.GONE);
        }
        // Click listeners are set in every login state, even on rows hidden above.
        editMsgLayout.setOnClickListener(this);
        accountSetLayout.setOnClickListener(this);
        blackListLayout.setOnClickListener(this);
        inviteCodeLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        serverLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);

        // getTotalCacheSize can throw; a failure is only printed, and the label keeps its layout
        // text.
        try {
            cacheSize.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Regular users go to the EditMessage page; callers and managers go to SpecialEdit.
        if (v == editMsgLayout) {
            if (!UserManager.getInstance().isCaller() && !UserManager.getInstance().isManager()) {
                ARouter.getInstance().build("/user/EditMessage").navigation();
            } else {
                ARouter.getInstance().build("/user/SpecialEdit").navigation();
            }
        } else if (v == accountSetLayout) {
            ARouter.getInstance().build("/user/AccountSetting")
                    .navigation();
        } else if (v == blackListLayout) {
            ARouter.getInstance().build("/user/BlackList").navigation();
        } else if (v == clearCacheLayout) {
            new SimpleAlertDialog.Builder()
                    .setTitle("提示")
                    .setMessage("是否清除缓存")
                    .setLeftText("取消")
                    .setRightText("确定")
                    .setRightClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After clearing, the label is set to 0MB directly rather than
                            // measured again.
                            DataCleanManager.clearAllCache(SettingActivity.this);
                            cacheSize.setText("0MB");

                            // Right after the cache is cleared, the current versionCode is written
                            // under SP_KEY_VERSIONCODE in the SP_FILE_VERSIONCODE store; if the
                            // package is not found, only the stack trace is printed.
                            try {
                                SPUtils sp = new SPUtils("SP_FILE_VERSIONCODE");
                                PackageManager pm = getPackageManager();
                                PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                                sp.put("SP_KEY_VERSIONCODE", pi.versionCode);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .build(this).show();
        } else if (v == inviteCodeLayout) {
            ARouter.getInstance().build("/user/InviteCode").navigation();
        } else if (v == serverLayout) {
            IMManager.getInstance().startPrivateSessionWithTitle(this, "superadmin", "夜站客服");
        }
        // This check starts a separate if-chain, but each branch tests a different view, so a
        // click still runs at most one action.
        if (v == aboutLayout) {
            // The About page opens through greenChannel, which skips ARouter's interceptors.
            ARouter.getInstance().build("/user/About").greenChannel().navigation();
        } else if (v == checkUpdateLayout) {
            // Beta.checkUpgrade asks Bugly's upgrade module to look for a newer version.
            Beta.checkUpgrade();
        } else if (v == exitLayout) {
            new SimpleAlertDialog.Builder()
                    .setMessage("退出账号后将无法使用订台消费等一系列操作，您确认要退出账号吗")
                    .setLeftText("取消")
                    .setRightTextColor(ContextCompat.getColor(this, R.color.text_price))
                    .setRightText("退出账号")
                    .setRightClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The push alias is removed using the uid read before loginOut runs;
                            // then the IM session is logged out and the page closes.
                            UmengPushManger.removeAlias(SettingActivity.this,
                                    UserManager.getInstance().getUid());
                            UserManager.getInstance().loginOut();

                            IMManager.getInstance().Logout();
                            finish();
                        }
                    })
                    .build(this).show();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_setting;
    }

    @Override
    public String getPageName() {
        return "设置页面";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == audioSwitchBtn) {
            int statusAudio;
            if (isChecked) {
                // The audio switch supplies bit 1 and the video switch's current state supplies
                // bit 2; for example, turning audio on with video on sends 1 + 2 = 3, and turning
                // it off sends 2.
                statusAudio = 1 + (videoSwitchBtn.isChecked() ? 2 : 0);
            } else {
                statusAudio = 0 + (videoSwitchBtn.isChecked() ? 2 : 0);
            }

            // The number is sent as a JSON string value, for example {"call_status":"3"}; success
            // needs no action because the switch already shows the new state.
            ApiHelper.doPost("v1/users/update",
                    ApiHelper.CreateBody("{\"call_status\":\"" + statusAudio + "\"}"),
                    new ApiProgressResultSubscriber(SettingActivity.this) {
                        @Override
                        public void onResponse(JsonElement json) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure the switch is set back without an event, so the revert
                            // does not post again; isChecked holds the value from this flip.
                            audioSwitchBtn.setCheckedNoEvent(!isChecked);
                        }
                    });
        }
        if (buttonView == videoSwitchBtn) {
            int statusVideo;
            if (isChecked) {
                // This mirrors the audio case with the bits swapped: turning video on with audio
                // off sends 2, and turning it off with audio on sends 1.
                statusVideo = 2 + (audioSwitchBtn.isChecked() ? 1 : 0);
            } else {
                statusVideo = 0 + (audioSwitchBtn.isChecked() ? 1 : 0);
            }

            ApiHelper.doPost("v1/users/update",
                    ApiHelper.CreateBody("{\"call_status\":\"" + statusVideo + "\"}"),
                    new ApiProgressResultSubscriber(SettingActivity.this) {
                        @Override
                        public void onResponse(JsonElement json) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Same rollback as audio: the video switch returns to its previous
                            // state without triggering another post.
                            videoSwitchBtn.setCheckedNoEvent(!isChecked);
                        }
                    });
        }
    }
}
