/*
 * Stand-in for the NetEase IM UI kit (not served here): the chat screen of one session (P2P or
 * team). It lists the session's messages (each by the view holder registered for its attachment),
 * sends text, shows the customization's title bar buttons and input panel actions, hands results
 * of screens an action started back to that action, and while open marks the session as the one
 * being chatted in (its messages arrive read).
 */
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends Activity implements ModuleProxy {

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_CUSTOMIZATION = "customization";

    private String account;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private MsgAdapter adapter;
    private RecyclerView listView;

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), account)) {
                    addMessage(message);
                }
            }
        }
    };

    public static Intent makeIntent(Context context, String account, String title, SessionTypeEnum sessionType,
                                    SessionCustomization customization) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TYPE, sessionType);
        intent.putExtra(EXTRA_CUSTOMIZATION, customization);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_activity);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        customization = (SessionCustomization) getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION);
        if (customization == null) {
            customization = new SessionCustomization();
        }
        ((TextView) findViewById(R.id.nim_message_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        initButtons();
        initActions();

        listView = (RecyclerView) findViewById(R.id.nim_message_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The UI kit loads a session's history in pages as the user scrolls up; this stub loads
        // the session's whole list at once.
        List<IMMessage> messages = new ArrayList<>(NIMClient.getService(MsgService.class).queryMessageListBlock(account, sessionType));
        adapter = new MsgAdapter(listView, messages);
        listView.setAdapter(adapter);
        scrollToEnd();

        // The UI kit's input panel also offers emoji, stickers and voice; this stub has only a
        // text field and a send button, and withSticker is never read.
        final EditText input = (EditText) findViewById(R.id.nim_message_input);
        findViewById(R.id.nim_message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                sendMessage(MessageBuilder.createTextMessage(account, sessionType, text));
                input.setText("");
            }
        });

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
    }

    private void initButtons() {
        LinearLayout buttonsView = (LinearLayout) findViewById(R.id.nim_message_options);
        if (customization.buttons == null) {
            return;
        }
        for (final SessionCustomization.OptionsButton button : customization.buttons) {
            ImageView buttonView = new ImageView(this);
            buttonView.setImageResource(button.iconId);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.onClick(MessageActivity.this, v, account);
                }
            });
            buttonsView.addView(buttonView);
        }
    }

    private void initActions() {
        LinearLayout actionsView = (LinearLayout) findViewById(R.id.nim_message_actions);
        if (customization.actions == null) {
            return;
        }
        Container container = new Container(this, account, sessionType, this);
        for (int i = 0; i < customization.actions.size(); i++) {
            final BaseAction action = customization.actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            TextView actionView = new TextView(this);
            actionView.setText(action.getTitleId());
            actionView.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            actionView.setPadding(16, 8, 16, 8);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionsView.addView(actionView);
        }
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        addMessage(message);
        return true;
    }

    private void addMessage(IMMessage message) {
        adapter.getData().add(message);
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        scrollToEnd();
    }

    private void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            listView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        customization.onActivityResult(this, requestCode, resultCode, data);
        int index = BaseAction.actionIndexOf(requestCode);
        if (customization.actions != null && index >= 0 && index < customization.actions.size()) {
            customization.actions.get(index).onActivityResult(BaseAction.actionRequestCodeOf(requestCode), resultCode, data);
        }
    }

    /** The messages, each shown by the view holder NimUIKit has for it. */
    static class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.Holder> {
        private final List<Class<? extends MsgViewHolderBase>> viewTypes = new ArrayList<>();

        MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
            super(recyclerView, data);
        }

        @Override
        public int getItemViewType(int position) {
            Class<? extends MsgViewHolderBase> viewHolder = NimUIKit.getViewHolder(getItem(position));
            int type = viewTypes.indexOf(viewHolder);
            if (type < 0) {
                viewTypes.add(viewHolder);
                type = viewTypes.size() - 1;
            }
            return type;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            MsgViewHolderBase viewHolder;
            try {
                viewHolder = viewTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            } catch (Exception e) {
                throw new IllegalStateException("cannot make " + viewTypes.get(viewType), e);
            }
            return new Holder(viewHolder.inflate(parent), viewHolder);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.viewHolder.bind(getItem(position));
        }

        static class Holder extends RecyclerView.ViewHolder {
            final MsgViewHolderBase viewHolder;

            Holder(View itemView, MsgViewHolderBase viewHolder) {
                super(itemView);
                this.viewHolder = viewHolder;
            }
        }
    }
}
