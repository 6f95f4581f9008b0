/*
 * Builds the text shown for each entry of the recent-contacts list. descOfMsg produces the content
 * line. Text messages use their raw text. For tip and attachment messages it first asks the
 * adapter callback for a digest, and falls back to getDefaultDigest when there is no callback or
 * the callback returns null. The default digest maps gift attachments and each message type to a
 * short bracketed label. The online-state line is replaced only for one-to-one chats.
 */
package com.prirolio.baseres.im.custom;

import android.support.annotation.Keep;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.helper.TeamNotificationHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.prirolio.baseres.im.gift.GiftAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 最近联系人列表项界面绘制。 <p/>
 */

@Keep
public class CustomRecentViewHolder extends CustomIMRecentViewHolder {

    public CustomRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getContent(RecentContact recent) {
        return descOfMsg(recent);
    }

    @Override
    protected String getOnlineStateContent(RecentContact recent) {
        // Only one-to-one contacts have a single peer whose online state can be shown; team
        // sessions, and the case where online state is disabled, keep the superclass text.
        if (recent.getSessionType() == SessionTypeEnum.P2P && NimUIKit.enableOnlineState()) {
            return NimUIKit.getOnlineStateContentProvider().getSimpleDisplay(recent.getContactId());
        }

        return super.getOnlineStateContent(recent);
    }

    /**
     * Returns the raw text for text messages and a digest for tips and attachment messages. It
     * returns an empty string when the message is neither text nor tip and has no attachment.
     */
    protected String descOfMsg(RecentContact r) {
        String content = "";
        MsgTypeEnum msgType = r.getMsgType();
        if (msgType == MsgTypeEnum.text) {
            content = r.getContent();
        } else if (msgType == MsgTypeEnum.tip) {
            // Reset to null so that a missing callback and a null answer from the callback both
            // lead to the default digest.
            content = null;
            if (getCallback() != null) {
                content = getCallback().getDigestOfTipMsg(r);
            }
            if (content == null) {
                // Tips pass no attachment, so the default digest picks its label from the message
                // type alone.
                content = getDefaultDigest(null, r);
            }
        } else if (r.getAttachment() != null) {
            content = null;
            if (getCallback() != null) {
                content = getCallback().getDigestOfAttachment(r.getAttachment());
            }
            if (content == null) {
                content = getDefaultDigest(r.getAttachment(), r);
            }
        }
        return content;
    }

    private String getDefaultDigest(MsgAttachment attachment, RecentContact r) {
        String content;
        // Gift attachments are checked before the message type, so a gift shows the gift label
        // whatever its message type is.
        if (attachment instanceof GiftAttachment) {
            content = "[礼物]";
        } else
            switch (r.getMsgType()) {
                case image:
                    content = "[图片]";
                    break;
                case text:
                    content = r.getContent();
                    break;
                case audio:
                    content = "[语音消息]";
                    break;
                case video:
                    content = "[视频]";
                    break;
                case location:
                    content = "[位置]";
                    break;
                case file:
                    content = "[文件]";
                    break;
                case notification:
                    content = TeamNotificationHelper.getTeamNotificationText(r.getContactId(), r.getFromAccount(),
                            (NotificationAttachment) r.getAttachment());
                    break;
                case avchat:
                    // A missed call not placed by the current account shows a missed video or
                    // audio call label. A successful call shows the call label followed by the
                    // duration formatted by TimeUtil.secToTime. Any other state shows the label
                    // alone.
                    content = ((AVChatAttachment) attachment).getState() == AVChatRecordState.Missed && !r.getFromAccount().equals(NimUIKit.getAccount()) ?
                            "[未接" + (((AVChatAttachment) attachment).getType() == AVChatType.VIDEO ? "视频电话]" : "音频电话]")
                            : (((AVChatAttachment) attachment).getState() == AVChatRecordState.Success ? (((AVChatAttachment) attachment).getType() == AVChatType.VIDEO ? "[视频电话]: " : "[音频电话]: ") + TimeUtil.secToTime(((AVChatAttachment) attachment).getDuration())
                            : (((AVChatAttachment) attachment).getType() == AVChatType.VIDEO ? "[视频电话]" : "[音频电话]"));
                    break;
                case tip:
                    List<String> uuids = new ArrayList<>();
                    uuids.add(r.getRecentMessageId());
                    // Loads the latest message by its id with a blocking query and shows its text,
                    // falling back to a generic notice label when no message is found.
                    List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                    if (messages != null && messages.size() > 0) {
                        content = messages.get(0).getContent();
                    } else {
                        content = "[通知提醒]";
                    }
                    break;
                default:
                    // Any other type, including custom messages without a gift attachment, gets
                    // the generic custom-message label.
                    content = "[自定义消息] ";
                    break;
            }
        return content;
    }
}
