/*
 * Stand-in for the NetEase IM UI kit (not served here): shows one message on the chat screen: the
 * sender's name (tapping it tells the SessionEventListener) above the content, which a subclass
 * inflates from getContentResId() and binds from the field message; own messages sit on the right.
 */
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    private TextView nameView;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** The content was tapped. */
    protected void onItemClick() {
    }

    public View inflate(ViewGroup parent) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.nim_message_item, parent, false);
        nameView = view.findViewById(R.id.nim_message_item_name);
        ViewGroup content = view.findViewById(R.id.nim_message_item_content);
        inflater.inflate(getContentResId(), content, true);
        inflateContentView();
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarClicked(context, message);
                }
            }
        });
        nameView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarLongClicked(context, message);
                }
                return true;
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        return view;
    }

    public void bind(IMMessage message) {
        this.message = message;
        String from = message.getFromAccount();
        boolean own = TextUtils.equals(from, NimUIKit.getAccount());
        ((LinearLayout) view).setGravity(own ? Gravity.END : Gravity.START);
        // The UI kit shows the sender's avatar image and reports taps on it to
        // SessionEventListener; this stub shows the sender's name as text instead, so
        // onAvatarClicked and onAvatarLongClicked fire on that name.
        UserInfoProvider.UserInfo user = from == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(from);
        nameView.setText(user != null ? user.getName() : from);
        bindContentView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }
}
