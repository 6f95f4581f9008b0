package com.prirolio.baseres.im.custom;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Text of one row of the recent contacts list. A subclass gives the digest line (getContent) and
 * may add an online state; the list's adapter can supply its own digests by implementing Callback.
 */
public abstract class CustomIMRecentViewHolder {

    /**
     * Digests the adapter supplies; null from either method means "use the default digest".
     */
    public interface Callback {
        String getDigestOfAttachment(MsgAttachment attachment);

        String getDigestOfTipMsg(RecentContact recent);
    }

    private BaseQuickAdapter adapter;

    public CustomIMRecentViewHolder(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract String getContent(RecentContact recent);

    /**
     * No online state by default.
     */
    protected String getOnlineStateContent(RecentContact recent) {
        return "";
    }

    /**
     * The adapter when it implements Callback, else null.
     */
    protected Callback getCallback() {
        return adapter instanceof Callback ? (Callback) adapter : null;
    }
}
