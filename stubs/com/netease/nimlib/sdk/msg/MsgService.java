/*
 * Stand-in for the NetEase IM SDK (not served here): sends messages (kept in memory by the
 * stand-in server) and answers from what was sent and received: the messages, the recent
 * contacts and their unread counts.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.standin.StandInServer;

import java.util.List;

public class MsgService {

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return StandInServer.send(message);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        StandInServer.setAttachmentParser(parser);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return StandInServer.messagesByUuid(uuids);
    }

    /** The messages of one session, oldest first. */
    public List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum sessionType) {
        return StandInServer.messagesOf(sessionId, sessionType);
    }

    /** The sessions, latest first. */
    public List<RecentContact> queryRecentContactsBlock() {
        return StandInServer.recentContacts();
    }

    public int getTotalUnreadCount() {
        return StandInServer.totalUnreadCount();
    }

    /**
     * The session shown on screen (null for none): its received messages are read at once, so they
     * neither count as unread nor show a notification.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        StandInServer.setChattingAccount(account, sessionType);
    }
}
