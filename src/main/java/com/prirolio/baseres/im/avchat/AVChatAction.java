/*
 * Input-panel action that starts an audio or video call from a chat session. A click checks
 * connectivity, then posts a call-creation request carrying the call type and the session account.
 * A SUCCESS code leads to a charge confirmation, and only its right button launches the call
 * screen with the returned call id, charge and minutes. A NO_COIN code offers the recharge screen
 * instead.
 */
package com.prirolio.baseres.im.avchat;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.JsonElement;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.prirolio.baseres.R;
import com.prirolio.baseres.im.avchat.activity.AVChatActivity;
import com.prirolio.baseres.ui.SimpleAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class AVChatAction extends BaseAction {

    /**
     * Set once in the constructor; it picks the icon and label, the request type, and the type
     * passed to the call screen.
     */
    private AVChatType avChatType;

    public AVChatAction(AVChatType avChatType) {
        // Only AUDIO gets the audio icon and label; every other type, such as VIDEO, falls to the
        // video ones.
        super(avChatType == AVChatType.AUDIO ? R.drawable.message_plus_audio_chat_selector : R.drawable.message_plus_video_chat_selector,
                avChatType == AVChatType.AUDIO ? R.string.input_panel_audio_call : R.string.input_panel_video_call);
        this.avChatType = avChatType;
    }

    @Override
    public void onClick() {
        // When offline, a toast is shown and no request is sent.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();

        } else {
            Map<String, String> param = new HashMap<>();
            // AUDIO maps to "VOICE" and any other type to "VIDEO", matching the constructor's
            // two-way split.
            if (avChatType == AVChatType.AUDIO) {
                param.put("type", "VOICE");
            } else {
                param.put("type", "VIDEO");
            }
            // The callee is the session's account, the same value later handed to the call screen.
            param.put("user_id", getAccount());

            ApiHelper.doPost("v1/call/create",
                    ApiHelper.CreateBody(param),
                    new ApiProgressResultSubscriber(getActivity()) {
                        @Override
                        public void onResponse(JsonElement json) {
                            // This check and the NO_COIN check below are independent, so a
                            // response whose code matches neither shows nothing at all.
                            if (StringUtils.equals(json.getAsJsonObject().get("code").getAsString(), "SUCCESS")) {
                                String callID = json.getAsJsonObject().get("call_id").getAsString();
                                int sendCoin = json.getAsJsonObject().get("send_coin").getAsInt();
                                int minute = 0;
                                // "minute" is optional in the response; when absent the call is
                                // launched with 0.
                                if (json.getAsJsonObject().has("minute")) {
                                    minute = json.getAsJsonObject().get("minute").getAsInt();
                                }
                                // The anonymous listener can only capture an effectively final
                                // local, and minute is reassigned above, so it is copied here.
                                int finalMinute = minute;
                                String s = avChatType == AVChatType.AUDIO ? "语音" : "视频";
                                // Ask the caller to confirm the per-minute charge before starting the call
                                new SimpleAlertDialog.Builder()
                                        .setTitle("提示")
                                        .setMessage("本次" + s + "通话将按照" + sendCoin + "夜币/分钟的形式进行计费，是否继续？")
                                        .setLeftText("取消")
                                        .setRightText("继续")
                                        .setRightClickListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startAudioVideoCall(avChatType, callID, sendCoin,
                                                        finalMinute);

                                            }
                                        })
                                        .build(AVChatAction.this.getActivity()).show();
                            }
                            // In this dialog the left button is the action (recharge), the reverse
                            // of the success dialog, where the right button continues.
                            if (StringUtils.equals(json.getAsJsonObject().get("code").getAsString(), "NO_COIN")) {
                                new SimpleAlertDialog.Builder()
                                        .setTitle("提示")
                                        .setMessage("夜币不足")
                                        .setLeftText("去充值")
                                        .setRightText("取消")
                                        .setLeftClickListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Navigates by route path, so the recharge screen
                                                // only needs to be registered under this path with
                                                // the router.
                                                ARouter.getInstance().build("/user/Recharge").navigation();
                                            }
                                        })
                                        .build(AVChatAction.this.getActivity()).show();

                            }
                        }
                    });


        }
    }

    /**
     * Marks the launch as FROM_INTERNAL and passes the call type as its numeric value together
     * with the server-issued call id, per-minute charge and minutes.
     */
    public void startAudioVideoCall(AVChatType avChatType, String callID, int sendCoin,
                                    int minute) {
        AVChatActivity.launch(getActivity(), getAccount(), avChatType.getValue(), AVChatActivity.FROM_INTERNAL, callID, sendCoin, minute);
    }
}
