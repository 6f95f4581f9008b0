package com.prirolio.baseres.im.session;

import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.prirolio.baseres.R;

/**
 * View holder for call records in a chat: the call type and its outcome, with the length of a
 * call that was answered.
 */
public class MsgViewHolderAVChat extends MsgViewHolderBase {
    private TextView statusLabel;

    public MsgViewHolderAVChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_im_msg_avchat;
    }

    @Override
    protected void inflateContentView() {
        statusLabel = (TextView) findViewById(R.id.avChatStatusTV);
    }

    @Override
    protected void bindContentView() {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        String type = attachment.getType() == AVChatType.VIDEO ? "视频通话" : "语音通话";
        // A missed call reads differently for the caller (no answer) and the callee (missed). Any
        // other outcome shows just the call type.
        if (attachment.getState() == AVChatRecordState.Success) {
            statusLabel.setText(type + " " + TimeUtil.secToTime(attachment.getDuration()));
        } else if (attachment.getState() == AVChatRecordState.Missed) {
            statusLabel.setText(message.getFromAccount().equals(NimUIKit.getAccount()) ? type + " 对方未接听" : "未接" + type);
        } else {
            statusLabel.setText(type);
        }
    }
}
