/*
 * Stand-in for the NetEase IM SDK (not served here): its server, kept in memory on this device.
 * It holds the logged-in account and its status, the messages sent and received, the recent
 * contacts with their unread counts, teams, users, the black list and the calls, and tells the
 * observers of each change. The SDK's services work on it; runs and tests put the other side's
 * input into it (received messages, teams, users, incoming calls, a refused login, a kick-out)
 * through its "input" methods.
 */
package com.netease.nimlib.sdk.standin;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInServer {

    /** Failure code: no account logged in. */
    public static final int CODE_UNLOGIN = 401;
    /** Failure code: login without an account. */
    public static final int CODE_BAD_ACCOUNT = 302;
    /** Failure code: no such team. */
    public static final int CODE_NOT_FOUND = 404;

    /** Extra under which the notification's entrance activity gets an ArrayList of the messages. */
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final String CHANNEL_ID = "nim_message";

    public static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    public static final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    public static final List<Observer<List<RecentContact>>> recentContactObservers = new ArrayList<>();
    public static final List<Observer<AVChatData>> incomingCallObservers = new ArrayList<>();
    public static final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new ArrayList<>();
    public static final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();

    private static Context context;
    private static SDKOptions options;
    private static boolean notificationOn;

    private static String account;
    private static String lastAccount;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static int loginErrorCode;

    private static final List<Message> messages = new ArrayList<>();
    private static final Map<String, Contact> contacts = new LinkedHashMap<>();
    private static long seq;
    private static String chattingAccount;
    private static SessionTypeEnum chattingType;
    private static MsgAttachmentParser attachmentParser;

    private static final Map<String, TeamRecord> teams = new HashMap<>();
    private static final Map<String, UserRecord> users = new HashMap<>();
    private static final Set<String> blackList = new HashSet<>();

    private static long chatIdSeq;
    private static boolean rtcEnabled;
    /** The call going on (placed here, or received and accepted); null for none. */
    private static AVChatData currentCall;
    private static final Map<Long, AVChatData> incomingCalls = new HashMap<>();
    private static final List<AVChatData> placedCalls = new ArrayList<>();
    private static final List<long[]> controlCommands = new ArrayList<>();
    private static final Map<String, View> remoteRenders = new HashMap<>();

    // ---------------------------------------------------------------- client side (the SDK's services)

    public static synchronized void init(Context appContext, SDKOptions sdkOptions) {
        context = appContext == null ? null : appContext.getApplicationContext();
        options = sdkOptions;
    }

    public static synchronized void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static synchronized <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public static synchronized String account() {
        return account;
    }

    public static synchronized StatusCode status() {
        return status;
    }

    /** Login at init with the stored account: taken as it is, like a login that succeeds. */
    public static synchronized void autoLogin(LoginInfo info) {
        switchAccount(info.getAccount());
        setStatus(StatusCode.LOGINED);
    }

    public static synchronized StandInFuture<LoginInfo> login(LoginInfo info) {
        StandInFuture<LoginInfo> future = new StandInFuture<>();
        setStatus(StatusCode.LOGINING);
        // Only the account is checked here; the token is never compared, so any token logs in. The
        // SDK's server refuses a wrong token.
        if (loginErrorCode != 0 || info == null || TextUtils.isEmpty(info.getAccount())) {
            setStatus(StatusCode.PWD_ERROR);
            future.fail(loginErrorCode != 0 ? loginErrorCode : CODE_BAD_ACCOUNT);
        } else {
            switchAccount(info.getAccount());
            setStatus(StatusCode.LOGINED);
            future.succeed(info);
        }
        return future;
    }

    public static synchronized void logout() {
        account = null;
        chattingAccount = null;
        chattingType = null;
        setStatus(StatusCode.UNLOGIN);
    }

    /** Sessions belong to an account: another account's login starts from none. */
    private static void switchAccount(String newAccount) {
        if (lastAccount != null && !lastAccount.equals(newAccount)) {
            messages.clear();
            contacts.clear();
        }
        lastAccount = newAccount;
        account = newAccount;
    }

    private static void setStatus(StatusCode code) {
        if (status == code) {
            return;
        }
        status = code;
        notify(statusObservers, code);
    }

    public static synchronized InvocationFuture<Void> send(IMMessage message) {
        Message msg = (Message) message;
        msg.fromAccount = account;
        store(msg);
        updateContact(msg, false);
        notify(recentContactObservers, recentContacts());
        return account == null ? StandInFuture.<Void>failed(CODE_UNLOGIN) : StandInFuture.<Void>succeeded(null);
    }

    public static synchronized void setAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    public static synchronized List<IMMessage> messagesByUuid(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        for (Message msg : messages) {
            if (uuids.contains(msg.getUuid())) {
                result.add(msg);
            }
        }
        return result;
    }

    public static synchronized List<IMMessage> messagesOf(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> result = new ArrayList<>();
        for (Message msg : messages) {
            if (msg.getSessionType() == sessionType && TextUtils.equals(msg.getSessionId(), sessionId)) {
                result.add(msg);
            }
        }
        return result;
    }

    public static synchronized List<RecentContact> recentContacts() {
        List<Contact> list = new ArrayList<>(contacts.values());
        Collections.sort(list, new Comparator<Contact>() {
            @Override
            public int compare(Contact a, Contact b) {
                return Long.compare(b.message.seq, a.message.seq);
            }
        });
        return new ArrayList<RecentContact>(list);
    }

    public static synchronized int totalUnreadCount() {
        int count = 0;
        for (Contact contact : contacts.values()) {
            count += contact.unread;
        }
        return count;
    }

    private static void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        Contact contact = contacts.get(key(sessionId, sessionType));
        if (contact != null && contact.unread > 0) {
            contact.unread = 0;
            notify(recentContactObservers, recentContacts());
        }
    }

    public static synchronized void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
        chattingAccount = sessionId;
        chattingType = sessionType;
        if (sessionId != null) {
            clearUnreadCount(sessionId, sessionType);
        }
    }

    private static boolean isChatting(Message msg) {
        return msg.getSessionType() == chattingType && TextUtils.equals(msg.getSessionId(), chattingAccount);
    }

    private static void store(Message msg) {
        msg.time = System.currentTimeMillis();
        msg.seq = ++seq;
        if (msg.attachStr == null && msg.getAttachment() != null) {
            msg.attachStr = msg.getAttachment().toJson(true);
        }
        messages.add(msg);
    }

    private static void updateContact(Message msg, boolean unread) {
        String key = key(msg.getSessionId(), msg.getSessionType());
        Contact contact = contacts.get(key);
        if (contact == null) {
            contact = new Contact();
            contacts.put(key, contact);
        }
        contact.message = msg;
        if (unread) {
            contact.unread++;
        }
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }

    public static synchronized InvocationFuture<Void> muteTeam(String teamId, boolean mute) {
        TeamRecord team = teams.get(teamId);
        if (team == null) {
            return StandInFuture.failed(CODE_NOT_FOUND);
        }
        team.muted = mute;
        return StandInFuture.succeeded(null);
    }

    public static synchronized InvocationFuture<Team> queryTeam(String teamId) {
        TeamRecord team = teams.get(teamId);
        return team == null ? StandInFuture.<Team>failed(CODE_NOT_FOUND) : StandInFuture.<Team>succeeded(team);
    }

    public static synchronized InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        TeamRecord team = teams.get(teamId);
        if (team == null) {
            return StandInFuture.failed(CODE_NOT_FOUND);
        }
        List<TeamMember> members = new ArrayList<>();
        for (String member : team.members) {
            members.add(new MemberRecord(teamId, member));
        }
        return StandInFuture.succeeded(members);
    }

    public static synchronized UserInfoProvider.UserInfo user(String account) {
        return users.get(account);
    }

    public static synchronized boolean isInBlackList(String account) {
        return blackList.contains(account);
    }

    public static synchronized long currentChatId() {
        return currentCall == null ? 0 : currentCall.getChatId();
    }

    public static synchronized void setRtcEnabled(boolean enabled) {
        rtcEnabled = enabled;
    }

    /**
     * No request leaves the device. The call succeeds at once with the next local id, and the
     * callee's answer comes only through calleeAck. The SDK instead reaches the callee through its
     * server.
     */
    public static synchronized void call(String callee, AVChatType callType, String extra, AVChatCallback<AVChatData> callback) {
        if (account == null) {
            callback.onFailed(CODE_UNLOGIN);
            return;
        }
        AVChatData call = new AVChatData(++chatIdSeq, callee, callType, extra);
        placedCalls.add(call);
        currentCall = call;
        callback.onSuccess(call);
    }

    public static synchronized void accept(long chatId, AVChatCallback<Void> callback) {
        AVChatData call = incomingCalls.remove(chatId);
        if (call == null) {
            callback.onFailed(CODE_NOT_FOUND);
            return;
        }
        currentCall = call;
        callback.onSuccess(null);
    }

    public static synchronized void hangUp(long chatId) {
        incomingCalls.remove(chatId);
        if (currentCall != null && currentCall.getChatId() == chatId) {
            currentCall = null;
        }
    }

    /**
     * The command is only recorded for controlCommands() and never reaches the other side of the
     * call, as it would with the SDK.
     */
    public static synchronized void controlCommand(long chatId, byte command) {
        controlCommands.add(new long[]{chatId, command});
    }

    public static synchronized void setRemoteRender(String account, View render) {
        if (render == null) {
            remoteRenders.remove(account);
        } else {
            remoteRenders.put(account, render);
        }
    }

    // ---------------------------------------------------------------- input (the other side)

    /** The next logins are refused with this code (0: accepted again). */
    public static synchronized void refuseLogin(int code) {
        loginErrorCode = code;
    }

    /** Another device logged in with this account: it is logged out here. */
    public static synchronized void kickOut() {
        account = null;
        setStatus(StatusCode.KICKOUT);
    }

    /**
     * A message from another account arrives (made with MessageBuilder; in a P2P session its
     * session id is the sender). It counts as unread and shows a notification unless its session
     * is on screen.
     */
    public static synchronized void receive(String fromAccount, IMMessage message) {
        Message msg = (Message) message;
        msg.fromAccount = fromAccount;
        store(msg);
        boolean chatting = isChatting(msg);
        updateContact(msg, !chatting);
        notify(receiveObservers, Collections.<IMMessage>singletonList(msg));
        notify(recentContactObservers, recentContacts());
        if (!chatting) {
            showNotification(msg);
        }
    }

    /** A custom message arrives as JSON; the registered parser makes its attachment. */
    public static synchronized IMMessage receiveCustom(String fromAccount, String sessionId, SessionTypeEnum sessionType,
                                                       String content, String attachJson) {
        MsgAttachment attachment = attachmentParser == null ? null : attachmentParser.parse(attachJson);
        Message msg = new Message(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
        msg.attachStr = attachJson;
        receive(fromAccount, msg);
        return msg;
    }

    public static synchronized Team putTeam(String id, String name, String icon, String introduce, String... memberAccounts) {
        TeamRecord team = new TeamRecord(id, name, icon, introduce, Arrays.asList(memberAccounts));
        teams.put(id, team);
        return team;
    }

    public static synchronized void putUser(String account, String name, String avatar) {
        users.put(account, new UserRecord(account, name, avatar));
    }

    public static synchronized void setInBlackList(String account, boolean black) {
        if (black) {
            blackList.add(account);
        } else {
            blackList.remove(account);
        }
    }

    /** A call comes in: the incoming-call observers are told; accept2 with its id answers it. */
    public static synchronized void incomingCall(AVChatData data) {
        incomingCalls.put(data.getChatId(), data);
        notify(incomingCallObservers, data);
    }

    /** The callee answers the call placed from here; unless it agrees, the call is over. */
    public static synchronized void calleeAck(AVChatEventType event) {
        AVChatData call = placedCalls.isEmpty() ? null : placedCalls.get(placedCalls.size() - 1);
        if (call == null || call != currentCall) {
            return;
        }
        if (event != AVChatEventType.CALLEE_ACK_AGREE) {
            currentCall = null;
        }
        notify(calleeAckObservers, new AVChatCalleeAckEvent(call.getChatId(), call.getAccount(), event));
    }

    /** The other side hangs up the call (going on, or coming in and not yet answered). */
    public static synchronized void peerHangUp(long chatId) {
        AVChatData call = incomingCalls.remove(chatId);
        if (currentCall != null && currentCall.getChatId() == chatId) {
            call = currentCall;
            currentCall = null;
        }
        if (call != null) {
            notify(hangUpObservers, new AVChatCommonEvent(chatId, call.getAccount(), AVChatEventType.PEER_HANG_UP));
        }
    }

    /** The calls placed from here, first first (each with its id, callee, type and extra). */
    public static synchronized List<AVChatData> placedCalls() {
        return new ArrayList<>(placedCalls);
    }

    public static synchronized boolean rtcEnabled() {
        return rtcEnabled;
    }

    /** The control commands sent, each {chatId, command}. */
    public static synchronized List<long[]> controlCommands() {
        return new ArrayList<>(controlCommands);
    }

    public static synchronized View remoteRender(String account) {
        return remoteRenders.get(account);
    }

    /** Drops the stored data (messages, sessions, teams, users, black list, calls, refused login); observers stay. */
    public static synchronized void clearData() {
        messages.clear();
        contacts.clear();
        teams.clear();
        users.clear();
        blackList.clear();
        controlCommands.clear();
        remoteRenders.clear();
        incomingCalls.clear();
        placedCalls.clear();
        currentCall = null;
        rtcEnabled = false;
        loginErrorCode = 0;
        chattingAccount = null;
        chattingType = null;
    }

    // ----------------------------------------------------------------

    private static <T> void notify(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onEvent(event);
        }
    }

    private static void showNotification(Message msg) {
        StatusBarNotificationConfig config = options == null ? null : options.statusBarNotificationConfig;
        if (!notificationOn || context == null || config == null || config.notificationEntrance == null
                || config.notificationSmallIconId == 0) {
            return;
        }
        if (msg.getSessionType() == SessionTypeEnum.Team) {
            TeamRecord team = teams.get(msg.getSessionId());
            if (team != null && team.muted) {
                return;
            }
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        ArrayList<IMMessage> list = new ArrayList<>();
        list.add(msg);
        Intent intent = new Intent(context, config.notificationEntrance);
        intent.putExtra(EXTRA_NOTIFY_CONTENT, list);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = key(msg.getSessionId(), msg.getSessionType()).hashCode();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        UserRecord sender = users.get(msg.getFromAccount());
        String text = !TextUtils.isEmpty(msg.getContent()) ? msg.getContent() : "[" + msg.getMsgType() + "]";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(config.notificationSmallIconId)
                .setColor(config.notificationColor)
                .setContentTitle(sender != null ? sender.getName() : msg.getFromAccount())
                .setContentText(text)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, flags))
                .setAutoCancel(true);
        if (config.ledARGB != -1 && config.ledOnMs >= 0 && config.ledOffMs >= 0) {
            builder.setLights(config.ledARGB, config.ledOnMs, config.ledOffMs);
        }
        if (config.ring && config.notificationSound != null) {
            builder.setSound(Uri.parse(config.notificationSound));
        }
        manager.notify(id, builder.build());
    }

    private static class Contact implements RecentContact {
        Message message;
        int unread;

        @Override
        public String getContactId() {
            return message.getSessionId();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return message.getSessionType();
        }

        @Override
        public String getFromAccount() {
            return message.getFromAccount();
        }

        @Override
        public String getRecentMessageId() {
            return message.getUuid();
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return message.getMsgType();
        }

        @Override
        public String getContent() {
            return message.getContent();
        }

        @Override
        public MsgAttachment getAttachment() {
            return message.getAttachment();
        }

        @Override
        public long getTime() {
            return message.getTime();
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }

    private static class TeamRecord implements Team {
        final String id;
        final String name;
        final String icon;
        final String introduce;
        final List<String> members;
        boolean muted;

        TeamRecord(String id, String name, String icon, String introduce, List<String> members) {
            this.id = id;
            this.name = name;
            this.icon = icon;
            this.introduce = introduce;
            this.members = new ArrayList<>(members);
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getIcon() {
            return icon;
        }

        @Override
        public String getIntroduce() {
            return introduce;
        }

        @Override
        public boolean isMyTeam() {
            return account() != null && members.contains(account());
        }

        @Override
        public boolean mute() {
            return muted;
        }
    }

    private static class MemberRecord implements TeamMember {
        final String tid;
        final String account;

        MemberRecord(String tid, String account) {
            this.tid = tid;
            this.account = account;
        }

        @Override
        public String getTid() {
            return tid;
        }

        @Override
        public String getAccount() {
            return account;
        }
    }

    private static class UserRecord implements UserInfoProvider.UserInfo {
        final String account;
        final String name;
        final String avatar;

        UserRecord(String account, String name, String avatar) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }
}
