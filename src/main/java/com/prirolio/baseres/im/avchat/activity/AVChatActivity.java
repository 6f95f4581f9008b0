/*
 * Both launch methods pack the call's parameters into the intent; initView unpacks them and marks
 * a call as going on, and initEvent registers the SDK observers and, for an outgoing call, dials
 * at once. A refusal, a busy callee, a failed call or answer, a remote or local hang-up, the back
 * key and the auto hang-up timer all end in closeCall, which the closed flag keeps to a single
 * run. connected is set only in onConnected, so only an answered call gets the billed call
 * details. onDestroy undoes the observer registrations and any floating window binding.
 */
package com.prirolio.baseres.im.avchat.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.prirolio.baseres.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.im.FloatChattingWindowService;
import com.prirolio.baseres.im.avchat.AVChatProfile;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.ToastUtil;

import java.util.Locale;

/**
 * Call screen of one voice or video call, for the caller (opened once the charge is accepted) and
 * for the callee (opened by an incoming call). The caller pays sendCoin 夜币 for every minute
 * begun and the callee earns them; with minute above 0 the call ends by itself after that many
 * minutes. "缩小" keeps the call going in the floating window while the user is elsewhere. When an
 * answered call ends, the call details screen shows its length and coins.
 */
public class AVChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 来电
     */
    public static final int FROM_BROADCASTRECEIVER = 0;
    /**
     * 去电
     */
    public static final int FROM_INTERNAL = 1;

    /**
     * Intent extra names shared by both launch methods and initView; renaming one means changing
     * every place that uses it.
     */
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_SOURCE = "KEY_SOURCE";
    private static final String KEY_CALL_ID = "KEY_CALL_ID";
    private static final String KEY_SEND_COIN = "KEY_SEND_COIN";
    private static final String KEY_MINUTE = "KEY_MINUTE";
    private static final String KEY_CHAT_ID = "KEY_CHAT_ID";

    /**
     * Outgoing call. callType is an AVChatType value; callID, sendCoin and minute come from
     * v1/call/create and travel to the callee in the call's extra message.
     */
    public static void launch(Activity activity, String account, int callType, int source, String callID,
                              int sendCoin, int minute) {
        // No chat id is put here, so on the caller's side chatId stays 0 until call2 succeeds.
        Intent intent = new Intent();
        intent.setClass(activity, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_CALL_ID, callID);
        intent.putExtra(KEY_SEND_COIN, sendCoin);
        intent.putExtra(KEY_MINUTE, minute);
        activity.startActivity(intent);
    }

    /**
     * Incoming call. The call id, rate and minute are read from the extra message the caller
     * sent, so both sides count the same coins.
     */
    public static void launch(Context context, AVChatData data, int source) {
        // Its keys must match those startCall writes; fastjson's getIntValue gives 0 for a missing
        // key, so a missing send_coin or minute means a free call with no time limit.
        JSONObject extra = JSON.parseObject(data.getExtra());
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        // The application context has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ACCOUNT, data.getAccount());
        // The SDK type travels as its int value and initView turns it back into an AVChatType.
        intent.putExtra(KEY_CALL_TYPE, data.getChatType().getValue());
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_CHAT_ID, data.getChatId());
        intent.putExtra(KEY_CALL_ID, extra.getString("call_id"));
        intent.putExtra(KEY_SEND_COIN, extra.getIntValue("send_coin"));
        intent.putExtra(KEY_MINUTE, extra.getIntValue("minute"));
        context.startActivity(intent);
    }

    /**
     * Call parameters, fixed in initView from the intent; chatId alone changes later, in call2's
     * success callback.
     */
    private String account;
    private AVChatType callType;
    private boolean isIncoming;
    private String callID;
    private int sendCoin;
    private int minute;
    private long chatId;

    /**
     * connected decides whether closeCall bills the call, closed makes closeCall run once, and
     * floatBound records a binding to the floating window service that still has to be undone.
     */
    private boolean connected = false;
    private boolean closed = false;
    private boolean floatBound = false;

    private TextView stateTV;
    private Chronometer timeTV;
    private FrameLayout videoLayout;
    private TextView acceptTV;
    private TextView hangUpTV;
    private TextView minimizeTV;

    /**
     * Built while the activity is constructed on the main thread, so autoHangUp runs there and may
     * touch the views.
     */
    private Handler handler = new Handler();

    /**
     * Ends the call when the minutes the caller can pay for are used up.
     */
    private Runnable autoHangUp = new Runnable() {
        @Override
        public void run() {
            // Goes through hangUp, so a time-limited call ends exactly as a tap on the hang-up
            // button would.
            hangUp();
        }
    };

    /**
     * The callee's answer to an outgoing call.
     */
    private Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            // Only an agreement connects; busy gets its own message, and any other answer is
            // treated as a refusal.
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                onConnected();
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                ToastUtil.showShortToastSafe("对方正忙");
                closeCall();
            } else {
                ToastUtil.showShortToastSafe("对方拒绝了你的通话请求");
                closeCall();
            }
        }
    };

    /**
     * The other side hung up.
     */
    private Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            closeCall();
        }
    };

    private ServiceConnection floatConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatChattingWindowService floatService = ((FloatChattingWindowService.MyBinder) service).getService();
            // A video call shows the other side's picture in the window, a voice call the
            // running time, counted from the same base as this screen.
            if (callType == AVChatType.VIDEO) {
                floatService.initSurface(account);
            } else {
                // timeTV's base is the elapsedRealtime value set in onConnected, so the window
                // keeps counting from the same start as this screen.
                floatService.initAudioLayout(timeTV.getBase());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public int setLayout() {
        return R.layout.activity_avchat;
    }

    @Override
    public void initView() {
        super.initView();
        // The intent defaults cover a missing extra: an audio call, outgoing, no coins and no time
        // limit.
        account = getIntent().getStringExtra(KEY_ACCOUNT);
        callType = AVChatType.typeOfValue(getIntent().getIntExtra(KEY_CALL_TYPE, AVChatType.AUDIO.getValue()));
        // Only FROM_BROADCASTRECEIVER counts as incoming; any other source value is treated as
        // outgoing.
        isIncoming = getIntent().getIntExtra(KEY_SOURCE, FROM_INTERNAL) == FROM_BROADCASTRECEIVER;
        callID = getIntent().getStringExtra(KEY_CALL_ID);
        sendCoin = getIntent().getIntExtra(KEY_SEND_COIN, 0);
        minute = getIntent().getIntExtra(KEY_MINUTE, 0);
        chatId = getIntent().getLongExtra(KEY_CHAT_ID, 0);

        ImageView userIcon = obtainView(R.id.userIcon);
        TextView userNick = obtainView(R.id.userNick);
        stateTV = obtainView(R.id.stateTV);
        timeTV = obtainView(R.id.timeTV);
        videoLayout = obtainView(R.id.videoLayout);
        acceptTV = obtainView(R.id.acceptTV);
        hangUpTV = obtainView(R.id.hangUpTV);
        minimizeTV = obtainView(R.id.minimizeTV);

        // With no user info for this account, the avatar and nickname keep what the layout shows.
        UserInfoProvider.UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (null != userInfo) {
            ImageLoaderManager.getInstance().displayImage(userInfo.getAvatar(), userIcon);
            userNick.setText(userInfo.getName());
        }

        String typeName = callType == AVChatType.VIDEO ? "视频" : "语音";
        if (isIncoming) {
            stateTV.setText("邀请你" + typeName + "通话");
            acceptTV.setVisibility(View.VISIBLE);
        } else {
            stateTV.setText("正在等待对方接受邀请...");
            acceptTV.setVisibility(View.GONE);
        }
        // The window can only hold a call that is going on.
        minimizeTV.setVisibility(View.GONE);

        // Set before any call work starts so NetIMManager refuses a second incoming call while
        // this screen is up; closeCall clears it.
        AVChatProfile.getInstance().setAVChatting(true);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        acceptTV.setOnClickListener(this);
        hangUpTV.setOnClickListener(this);
        minimizeTV.setOnClickListener(this);

        // Registered before startCall dials, so the callee's answer finds a listener; onDestroy
        // removes both.
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, true);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, true);

        // An incoming call waits for a tap on accept; an outgoing one dials as soon as the screen
        // is set up.
        if (!isIncoming) {
            startCall();
        }
    }

    @Override
    public String getPageName() {
        return "音视频通话";
    }

    @Override
    public void onClick(View v) {
        if (v == acceptTV) {
            accept();
        } else if (v == hangUpTV) {
            hangUp();
        } else if (v == minimizeTV) {
            // BIND_AUTO_CREATE starts the service if it is not running; floatBound tells onResume
            // or onDestroy to unbind, and moveTaskToBack hides the task without finishing it, so
            // the call and its timer keep running.
            bindService(new Intent(this, FloatChattingWindowService.class), floatConnection, Context.BIND_AUTO_CREATE);
            floatBound = true;
            moveTaskToBack(true);
        }
    }

    private void startCall() {
        // RTC is turned on before call2; closeCall turns it off again with disableRtc.
        AVChatManager.getInstance().enableRtc();
        JSONObject extra = new JSONObject();
        extra.put("call_id", callID);
        extra.put("send_coin", sendCoin);
        extra.put("minute", minute);
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        notifyOption.extendMessage = extra.toJSONString();
        AVChatManager.getInstance().call2(account, callType, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // hangUp2 needs this id; a hang-up before it arrives is sent with 0.
                chatId = data.getChatId();
            }

            @Override
            public void onFailed(int code) {
                // Ends the screen without billing, since connected is still false.
                ToastUtil.showShortToastSafe("呼叫失败");
                closeCall();
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showShortToastSafe("呼叫失败");
                closeCall();
            }
        });
    }

    private void accept() {
        // The chatId here came from the intent and names the incoming call to accept.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().accept2(chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                onConnected();
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.showShortToastSafe("接听失败");
                closeCall();
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showShortToastSafe("接听失败");
                closeCall();
            }
        });
    }

    private void hangUp() {
        // The result is not awaited: closeCall runs straight after, whatever the SDK answers.
        AVChatManager.getInstance().hangUp2(chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        closeCall();
    }

    /**
     * Both sides are in the call: the time starts counting from now.
     */
    private void onConnected() {
        // Must be set before any close for closeCall to bill the call.
        connected = true;
        stateTV.setText("通话中");
        acceptTV.setVisibility(View.GONE);
        minimizeTV.setVisibility(View.VISIBLE);
        // Billing starts here: closeCall and the floating window both measure from this base.
        timeTV.setBase(SystemClock.elapsedRealtime());
        timeTV.start();
        if (callType == AVChatType.VIDEO) {
            showRemoteVideo();
        }
        if (minute > 0) {
            // minute * 60 is then multiplied as a long: 3 minutes give 180000 ms.
            handler.postDelayed(autoHangUp, minute * 60 * 1000L);
        }
    }

    private void showRemoteVideo() {
        AVChatVideoRender render = new AVChatVideoRender(this);
        // The old views are removed first, so coming back from the floating window does not stack
        // renders.
        AVChatManager.getInstance().setupRemoteVideoRender(account, render, false, 1);
        videoLayout.removeAllViews();
        videoLayout.addView(render);
    }

    /**
     * Runs once, whichever side ended the call. An answered call opens the call details: every
     * minute begun costs sendCoin, so 61 seconds at 10 夜币 come to 20.
     */
    private void closeCall() {
        // Several paths can reach this, for example a local hang-up followed by the remote hang-up
        // event.
        if (closed) {
            return;
        }
        closed = true;
        // Removed first so the timer cannot call hangUp once the screen is closing.
        handler.removeCallbacks(autoHangUp);
        timeTV.stop();
        AVChatManager.getInstance().disableRtc();
        AVChatProfile.getInstance().setAVChatting(false);
        if (connected) {
            // Whole seconds since the base, truncated: 61.8 s gives 61.
            long seconds = (SystemClock.elapsedRealtime() - timeTV.getBase()) / 1000;
            // Rounds up to minutes begun: 61 s gives (61 + 59) / 60 = 2, 60 s gives 1, 0 s gives
            // 0.
            int minutes = (int) ((seconds + 59) / 60);
            // Length as mm:ss, so 61 s shows 01:01; past 99 minutes the first field simply grows.
            String time = String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
            // The cost is minutes begun times sendCoin, e.g. 2 * 10 = 20; the next argument is 1
            // for the caller and 0 for the callee.
            CallDetailActivity.launch(this, account, callID, time, minutes * sendCoin, isIncoming ? 0 : 1, isIncoming);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the floating window: the call shows here again.
        if (floatBound) {
            // Back from the floating window; a video call needs its remote render set up on this
            // screen again.
            unbindService(floatConnection);
            floatBound = false;
            if (callType == AVChatType.VIDEO) {
                showRemoteVideo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the call running: it hangs up like the hang-up button.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers a screen destroyed without passing through closeCall, so the timer cannot fire
        // afterwards.
        handler.removeCallbacks(autoHangUp);
        if (floatBound) {
            unbindService(floatConnection);
        }
        // false unregisters the observers added in initEvent, so later call events reach no
        // finished screen.
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, false);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, false);
    }
}
