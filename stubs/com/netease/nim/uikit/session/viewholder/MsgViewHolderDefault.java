/*
 * Stand-in for the NetEase IM UI kit (not served here): shows a message that has no registered view
 * holder as text (a location opens the LocationProvider's map when tapped).
 */
package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.LocationProvider;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

public class MsgViewHolderDefault extends MsgViewHolderBase {

    private TextView bodyView;

    public MsgViewHolderDefault(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        String text;
        // The UI kit draws locations, images and videos with view holders of their own (a map or a
        // thumbnail); this stub shows each as a one-line text label.
        if (attachment instanceof LocationAttachment) {
            text = "[位置] " + ((LocationAttachment) attachment).getAddress();
        } else if (attachment instanceof ImageAttachment) {
            text = "[图片] " + ((FileAttachment) attachment).getDisplayName();
        } else if (attachment instanceof VideoAttachment) {
            text = "[视频] " + ((FileAttachment) attachment).getDisplayName();
        } else if (!TextUtils.isEmpty(message.getContent())) {
            text = message.getContent();
        } else {
            text = "[" + message.getMsgType() + "]";
        }
        bodyView.setText(text);
    }

    @Override
    protected void onItemClick() {
        LocationProvider provider = NimUIKit.getLocationProvider();
        if (message.getAttachment() instanceof LocationAttachment && provider != null) {
            LocationAttachment location = (LocationAttachment) message.getAttachment();
            provider.openMap(context, location.getLongitude(), location.getLatitude(), location.getAddress());
        }
    }
}
