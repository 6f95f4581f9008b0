/*
 * Lets the user turn voice and video calls on or off and shows the price for each. The two
 * switches are encoded as a call_status bitmask, voice as 1 and video as 2. That status is loaded
 * from UserManager in initEvent and posted to the server on every switch change. A successful
 * reply stores the new status in UserManager; a failed one flips the changed switch back without
 * firing the listener again. Tapping a price row opens the FeeList page for that type only while
 * its switch is on, and onResume rereads the cached prices so a price saved there shows on return.
 */
package com.prirolio.user.setting.fee;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.google.gson.JsonElement;
import com.kyleduo.switchbutton.SwitchButton;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

@Route(path = "/user/FeeSetting")
public class FeeSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private SwitchButton audioSwitchBtn;
    private TextView audioCostTV;
    private LinearLayout audioFeeLayout;

    private SwitchButton videoSwitchBtn;
    private TextView videoCostTV;
    private LinearLayout videoFeeLayout;

    @Override
    public String getPageName() {
        return "收费设置";
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_fee_setting;
    }

    @Override
    public void initView() {
        super.initView();

        audioSwitchBtn = obtainView(R.id.audioSwitchBtn);
        audioCostTV = obtainView(R.id.audioCostTV);
        audioFeeLayout = obtainView(R.id.audioFeeLayout);

        videoSwitchBtn = obtainView(R.id.videoSwitchBtn);
        videoCostTV = obtainView(R.id.videoCostTV);
        videoFeeLayout = obtainView(R.id.videoFeeLayout);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        audioFeeLayout.setOnClickListener(this);
        videoFeeLayout.setOnClickListener(this);

        audioSwitchBtn.setOnCheckedChangeListener(this);
        videoSwitchBtn.setOnCheckedChangeListener(this);

        //初始化金额
        audioCostTV.setText(getString(R.string.coin_minute_price, UserManager.getInstance().getAudioCost()));
        videoCostTV.setText(getString(R.string.coin_minute_price, UserManager.getInstance().getVideoCost()));

        //初始化开关
        int callStatus = UserManager.getInstance().getCallerOpenStatus();
        // The NoEvent setters keep these initial states from reaching onCheckedChanged and posting
        // an update; a status other than 0 to 3 leaves both switches as they are.
        switch (callStatus) {
            case 0://没开启
                audioSwitchBtn.setCheckedImmediatelyNoEvent(false);
                videoSwitchBtn.setCheckedImmediatelyNoEvent(false);
                break;
            case 1://语音
                audioSwitchBtn.setCheckedImmediatelyNoEvent(true);
                videoSwitchBtn.setCheckedImmediatelyNoEvent(false);
                break;
            case 2://视频
                audioSwitchBtn.setCheckedImmediatelyNoEvent(false);
                videoSwitchBtn.setCheckedImmediatelyNoEvent(true);
                break;
            case 3://语音、视频
                audioSwitchBtn.setCheckedImmediatelyNoEvent(true);
                videoSwitchBtn.setCheckedImmediatelyNoEvent(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A price row whose switch is off ignores the tap.
        if (v == audioFeeLayout && audioSwitchBtn.isChecked()) {
            ARouter.getInstance().build("/user/FeeList")
                    .withString("type", "VOICE")
                    .withInt("cost", UserManager.getInstance().getAudioCost())
                    .navigation();
        } else if (v == videoFeeLayout && videoSwitchBtn.isChecked()) {
            ARouter.getInstance().build("/user/FeeList")
                    .withString("type", "VIDEO")
                    .withInt("cost", UserManager.getInstance().getVideoCost())
                    .navigation();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

        if (buttonView == audioSwitchBtn) {
            // Combines the new voice state with the current video switch; for example, turning
            // voice on while video is on gives 1 + 2 = 3.
            int callerStatus = (isChecked ? 1 : 0) + (videoSwitchBtn.isChecked() ? 2 : 0);
            // Final copy so the callback stores exactly the status that was sent.
            final int result = callerStatus;
            ApiHelper.doPost("v1/users/update", ApiHelper.CreateBody("{\"call_status\":\"" + callerStatus + "\"}"), new ApiProgressResultSubscriber(this) {

                @Override
                public void onResponse(JsonElement json) {
                    // The cached status changes only after the server accepts the update.
                    UserManager.getInstance().setCallerOpenStatus(result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    //开关状态回退
                    audioSwitchBtn.setCheckedNoEvent(!isChecked);
                }
            });
        }
        if (buttonView == videoSwitchBtn) {
            // Same encoding from the video side; for example, turning video off while voice is on
            // gives 0 + 1 = 1.
            int callerStatus = (isChecked ? 2 : 0) + (audioSwitchBtn.isChecked() ? 1 : 0);
            final int result = callerStatus;
            ApiHelper.doPost("v1/users/update", ApiHelper.CreateBody("{\"call_status\":\"" + callerStatus + "\"}"), new ApiProgressResultSubscriber(this) {

                @Override
                public void onResponse(JsonElement json) {
                    UserManager.getInstance().setCallerOpenStatus(result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    //开关状态回退
                    videoSwitchBtn.setCheckedNoEvent(!isChecked);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //初始化金额
        audioCostTV.setText(getString(R.string.coin_minute_price, UserManager.getInstance().getAudioCost()));
        videoCostTV.setText(getString(R.string.coin_minute_price, UserManager.getInstance().getVideoCost()));
    }
}
