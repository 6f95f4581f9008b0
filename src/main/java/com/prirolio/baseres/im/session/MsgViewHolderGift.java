/*
 * Shows a chat message that carries a gift attachment. The base holder inflates the gift layout
 * and looks up its image view once. On each bind, the attachment's image URL is loaded into that
 * view through the shared image loader.
 */
package com.prirolio.baseres.im.session;

import android.widget.ImageView;

import com.selvenor.image.ImageLoaderManager;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.prirolio.baseres.R;
import com.prirolio.baseres.im.gift.GiftAttachment;

public class MsgViewHolderGift extends MsgViewHolderBase {
    private ImageView giftIV;

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_im_msg_gift;
    }

    @Override
    protected void inflateContentView() {
        // The view is cached here so each bind reuses it without another lookup.
        giftIV = (ImageView) findViewById(R.id.giftIV);
    }

    @Override
    protected void bindContentView() {
        // Messages with no attachment, or with another attachment type, are skipped and the image
        // view is left untouched.
        if(message.getAttachment()!=null && message.getAttachment() instanceof GiftAttachment){
            GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
            ImageLoaderManager.getInstance().displayImage(giftAttachment.getImageUrl(),giftIV);
        }
    }
}
