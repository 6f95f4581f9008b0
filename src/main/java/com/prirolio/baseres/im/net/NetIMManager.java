/*
 * Connects the app to the IM SDK and its UI kit, and implements IIMInterface for login, logout,
 * opening chats, team mute and sending gifts. The constructor does the setup: it sets the cache
 * context, registers push, and starts the SDK with any stored credentials and the options built
 * here. Only in the main process does it then set up the UI kit, notifications, an online-status
 * observer and an incoming-call observer. The status observer calls back into Login and into the
 * app's user session. Chat screens reuse two session customizations that are built on first use,
 * plus a team customization that InitUI creates.
 */
package com.prirolio.baseres.im.net;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.selvenor.utils.CacheUtil;
import com.selvenor.utils.InitUtil;
import com.selvenor.utils.LogUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.LocationAction;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.prirolio.baseres.R;
import com.prirolio.baseres.im.DemoCache;
import com.prirolio.baseres.im.IIMInterface;
import com.prirolio.baseres.im.avchat.AVChatAction;
import com.prirolio.baseres.im.avchat.AVChatProfile;
import com.prirolio.baseres.im.avchat.activity.AVChatActivity;
import com.prirolio.baseres.im.avchat.receiver.PhoneCallStateObserver;
import com.prirolio.baseres.im.custom.CustomAttachParser;
import com.prirolio.baseres.im.gift.GiftAction;
import com.prirolio.baseres.im.gift.GiftAttachment;
import com.prirolio.baseres.im.media.PickAction;
import com.prirolio.baseres.im.media.TakeAction;
import com.prirolio.baseres.im.net.location.BaiduLoacationProvider;
import com.prirolio.baseres.im.session.MsgViewHolderAVChat;
import com.prirolio.baseres.im.session.MsgViewHolderGift;

import java.util.ArrayList;

public class NetIMManager implements IIMInterface {

    public static String IM_TAG = "NetIM";
    /**
     * This and serviceCustomization are built on the first request and then shared by every later
     * chat of that kind.
     */
    private SessionCustomization myP2pCustomization;
    private SessionCustomization serviceCustomization;
    /**
     * Created only inside InitUI, so it stays null in any process other than the main one.
     */
    private TeamSessionCustomization teamSessionCustomization;


    public NetIMManager(){

        DemoCache.setContext(InitUtil.getContext());

        NIMPushClient.registerMiPush(InitUtil.getContext(),"MiPushCertificate","YOUR_MI_APP_ID","YOUR_MI_APP_KEY");

        // 初始化IM
        NIMClient.init(InitUtil.getContext(), loginInfo(), options());

        // UI kit, notification and observer setup happen only in the main process; other processes
        // get only the SDK init above.
        if (InitUtil.inMainProcess()) { // 判断是否为主进程
            // 初始化UI
            InitUI();

            // 开启通知栏显示开关
            NIMClient.toggleNotification(true);

            // 监听IM连接状态
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {

                @Override
                public void onEvent(StatusCode code) {
                    LogUtils.i(IM_TAG, code);

                    // Being kicked, by the server or by another client on the same account, ends
                    // the local user session and opens the /common/Dialog route; the new-task flag
                    // lets that start from this non-activity context.
                    if (code == StatusCode.KICKOUT ||code == StatusCode.KICK_BY_OTHER_CLIENT) {
                        UserManager.getInstance().loginOut();
                        ARouter.getInstance().build("/common/Dialog").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).greenChannel().navigation();
                    }
                    // An UNLOGIN status starts a fresh Login using the stored user's credentials.
                    if(code == StatusCode.UNLOGIN){
                        Login();
                    }
                }
            }, true);

            // 注册来电监听
            registerAVChatIncomingCallObserver(true);
        }
    }

    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        // 由SDK负责新消息的状态栏通知
        initStatusBarNotificationConfig(options);
        // 配置保存图片，文件，log等数据的目录
        options.sdkStorageRootPath = CacheUtil.getCacheDir(InitUtil.getContext(), "nim").getAbsolutePath();
        return options;
    }

    /**
     * Gives the SDK credentials for login at init, or null when no user is logged in or stored; as
     * a side effect it caches the lower-cased account id in DemoCache.
     */
    private LoginInfo loginInfo() {
        if (UserManager.getInstance().isLogin()) {
            UserBean userBean = UserManager.getInstance().getUser();
            if (userBean != null) {
                DemoCache.setAccount(userBean.getAccid().toLowerCase());
                return new LoginInfo(userBean.getAccid(), userBean.getToken());
            }
        }
        return null;
    }

    private void InitUI() {
        NimUIKit.init(InitUtil.getContext());

        // Logs the UI layer in with the same stored credentials the SDK received at init, and
        // passes no callback for the result.
        if (UserManager.getInstance().isLogin()) {
            //UI层登录
            NimUIKit.doLogin(loginInfo(), null);
        }

        SessionEventListener sessionEventListener = new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                jumpToProfile(message.getFromAccount());
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
                jumpToProfile(message.getFromAccount());
            }
        };

        NimUIKit.setLocationProvider(new BaiduLoacationProvider());
        NimUIKit.setSessionListener(sessionEventListener);
        // Both filters return true for every message, so the UI kit treats all messages as
        // excluded from forwarding and revoking.
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return true;
            }
        });
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return true;
            }
        });

        //聊天页面自定义项
        teamSessionCustomization = new TeamSessionCustomization();

        //注册自定义消息解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        //自定义消息显示
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);
        // Each custom attachment class is paired with the view holder that draws it in the chat
        // list.
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class,MsgViewHolderGift.class);

    }

    private void initStatusBarNotificationConfig(SDKOptions options) {
        // 点击通知需要跳转到的界面
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Tapping a notification opens IMTransitActivity, which reads the notified messages and
        // routes on to the main screen.
        config.notificationEntrance = IMTransitActivity.class;
        config.notificationSmallIconId = R.drawable.app_logo;
        config.notificationColor = ContextCompat.getColor(InitUtil.getContext(), R.color.white);
        // 通知铃声的uri字符串
        config.ring = true;
        // The sound resource is looked up under the app's package name.
        config.notificationSound = "android.resource://" + InitUtil.getContext().getPackageName() + "/raw/msg";

        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        options.statusBarNotificationConfig = config;
        // The same config object goes into the SDK options and is also kept in DemoCache.
        DemoCache.setNotificationConfig(config);
    }

    /**
     * The register flag goes straight to the SDK; the constructor is the only caller, and it
     * passes true.
     */
    private void registerAVChatIncomingCallObserver(boolean register) {
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                String extra = data.getExtra();
                Log.e("Extra", "Extra Message->" + extra);
                // A call is turned away with control command 9 if the phone is not idle, an AV
                // chat is already marked in progress, or the manager already holds a chat id;
                // otherwise the call screen opens.
                if (PhoneCallStateObserver.getInstance().getPhoneCallState() != PhoneCallStateObserver.PhoneCallStateEnum.IDLE
                        || AVChatProfile.getInstance().isAVChatting()
                        || AVChatManager.getInstance().getCurrentChatId() != 0) {
                    Log.i(IM_TAG, "reject incoming call data =" + data.toString() + " as local phone is not idle");
                    AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
                    return;
                }
                // 有网络来电打开通话界面
                AVChatProfile.getInstance().setAVChatting(true);
                AVChatProfile.getInstance().launchActivity(data, AVChatActivity.FROM_BROADCASTRECEIVER);
            }
        }, register);
    }

    @Override
    public void Login() {
        // Does nothing when no user is stored; otherwise it caches the lower-cased account id and
        // logs in through the UI kit with the stored id and token.
        UserBean userBean = UserManager.getInstance().getUser();
        if (userBean != null) {
            final LoginInfo loginInfo = new LoginInfo(userBean.getAccid(), userBean.getToken());
            DemoCache.setAccount(userBean.getAccid().toLowerCase());

            NimUIKit.doLogin(loginInfo, new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                }

                @Override
                public void onFailed(int code) {
                    // 先退出本地账号，避免死循环
                    UserManager.getInstance().loginOut();
                    Logout();
                }

                @Override
                public void onException(Throwable exception) {
                    UserManager.getInstance().loginOut();
                    Logout();
                }
            });
        }
    }

    /**
     * Only the SDK session and the UI kit cache are cleared, and the app's own user session is
     * left as is; that is why Login's failure paths call UserManager.loginOut separately.
     */
    @Override
    public void Logout() {
        // 清理缓存&注销
        NIMClient.getService(AuthService.class).logout();
        NimUIKit.clearCache();
    }

    @Override
    public void startPrivateSession(Context context, String accId) {
        NimUIKit.startChatting(context, accId, SessionTypeEnum.P2P, getMyP2pCustomization(),null);
    }

    @Override
    public void startPrivateSessionWithTitle(Context context,String accId,String title){
        // The literal account superadmin gets the service panel, which has no calls or gift; any
        // other account gets the full peer panel, and the title goes through to the chat screen.
        if ("superadmin".equals(accId)){
            NimUIKit.startChatting(context, accId,title,SessionTypeEnum.P2P, getServiceCustomization(),null);
        }else {
            NimUIKit.startChatting(context, accId,title,SessionTypeEnum.P2P, getMyP2pCustomization(),null);
        }
    }

    @Override
    public void startTeamSession(Context context, String teamId) {
        // Uses the customization built in InitUI, which is null in any process other than the main
        // one.
        NimUIKit.startChatting(context, teamId, SessionTypeEnum.Team, teamSessionCustomization,null);
    }

    @Override
    public void setTeamSessionNotify(String teamId, boolean open, final OnTeamNotifySetSuccessListener licenSetSuccessListener) {
        // The open flag goes straight to muteTeam. The listener runs only on success; on failure
        // or exception the code just logs and shows a toast, so the caller's listener is never
        // called.
        NIMClient.getService(TeamService.class).muteTeam(teamId, open).setCallback(new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                licenSetSuccessListener.onSetSuccess();
            }

            @Override
            public void onFailed(int code) {
                LogUtils.i(IM_TAG,""+code);
                ToastUtil.showShortToastSafe("设置失败");
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.i(IM_TAG,exception.toString());
                ToastUtil.showShortToastSafe("设置失败");
            }
        });

    }

    @Override
    public void startServiceSession(Context context, String accId) {
        NimUIKit.startChatting(context, accId,SessionTypeEnum.P2P, getServiceCustomization(),null);
    }

    @Override
    public void sendGiftMsg(String accId,String url) {
        GiftAttachment giftAttachment = new GiftAttachment(url);
        // Builds a peer-to-peer custom message with the text 礼物 and an attachment that holds the
        // gift URL.
        IMMessage customMessage = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.P2P, "礼物", giftAttachment);
        NIMClient.getService(MsgService.class).sendMessage(customMessage, true);
    }

    private SessionCustomization getMyP2pCustomization(){
        if (myP2pCustomization != null)
            return myP2pCustomization;

        myP2pCustomization = new SessionCustomization();

        // 定义底部面板扩展按钮
        ArrayList<BaseAction> actions = new ArrayList<>();
        // Panel order is audio call, video call, gift, pick, take and location, with stickers
        // turned on.
        actions.add(new AVChatAction(AVChatType.AUDIO));
        actions.add(new AVChatAction(AVChatType.VIDEO));
        actions.add(new GiftAction());
        actions.add(new PickAction());
        actions.add(new TakeAction());
        actions.add(new LocationAction());
        myP2pCustomization.actions = actions;
        myP2pCustomization.withSticker = true;
        return myP2pCustomization;
    }

    private SessionCustomization getServiceCustomization(){
        if (serviceCustomization != null)
            return serviceCustomization;

        serviceCustomization = new SessionCustomization();

        // 定义底部面板扩展按钮
        ArrayList<BaseAction> actions = new ArrayList<>();
        // The service panel is the peer panel without calls and gift: pick, take and location
        // only.
        actions.add(new PickAction());
        actions.add(new TakeAction());
        actions.add(new LocationAction());
        serviceCustomization.actions = actions;
        serviceCustomization.withSticker = true;
        return serviceCustomization;
    }

    private void jumpToProfile(String accid) {
        // Avatars of the superadmin account open nothing; any other account opens the user profile
        // route with its id as uid.
        if (!StringUtils.equals(accid, "superadmin")) {
            ARouter.getInstance().build("/user/UserInformation").withString("uid", accid).navigation();
        }
    }
}
