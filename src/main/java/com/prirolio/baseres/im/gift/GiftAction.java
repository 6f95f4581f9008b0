/*
 * Adds a gift button to the chat input panel. Clicking it opens a gift dialog for the current
 * session's account. The chosen gift comes back through onGiftSelect, which wraps its image URL in
 * a GiftAttachment and sends it as a custom message whose text is the gift name.
 */
package com.prirolio.baseres.im.gift;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.prirolio.baseres.R;
import com.prirolio.baseres.ui.gift.GiftBean;
import com.prirolio.baseres.ui.gift.GiftDialog;

/**
 * 发送礼物
 */
public class GiftAction extends BaseAction implements GiftDialog.OnGiftSelectListener{

    public GiftAction() {
        super(R.drawable.nim_icon_plus_send_gift, R.string.gift);
    }

    @Override
    public void onClick() {
        GiftDialog giftDialog = new GiftDialog(getActivity());
        giftDialog.setUid(getAccount());
        giftDialog.setOnGiftSelectListener(this);
        giftDialog.show();
    }

    @Override
    public void onGiftSelect(GiftBean gift) {
        GiftAttachment attachment = new GiftAttachment(gift.getImageUrl());
        IMMessage message = null;
        // Gifts are sent only in one-to-one sessions; otherwise the selection is dropped.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.P2P) {
            message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), gift.getName(), attachment);
            sendMessage(message);
        }
    }
}
