package com.prirolio.social.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.selvenor.base.BasicFragment;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.bean.UnreadBean;
import com.prirolio.baseres.event.RefreshUnreadEvent;
import com.prirolio.baseres.ui.RedDotTextView;
import com.prirolio.social.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息 tab of the main page: the notification centre and friends entries with their unread counts
 * (from RefreshUnreadEvent), then the IM sessions (recent contacts), latest first.
 */
@Route(path = "/social/MsgCenter")
public class MsgCenterFragment extends BasicFragment implements View.OnClickListener {

    private LinearLayout notifyLayout;
    private TextView notifyDescTV;
    private RedDotTextView notifyNumTV;
    private LinearLayout friendLayout;
    private RedDotTextView friendNumTV;
    private RecentContactAdapter adapter;

    /**
     * The last counts received; the notification centre opens with them.
     */
    private UnreadBean unreadBean;

    /**
     * Sessions change when a message is sent or received or a session is read.
     */
    private Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            adapter.setContactList(recentContacts);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's lifetime, so counts posted while another tab shows arrive
        // too. onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setLayout() {
        return R.layout.social_fragment_msg_center;
    }

    @Override
    public void initView() {
        notifyLayout = obtainView(R.id.notifyLayout);
        notifyDescTV = obtainView(R.id.notifyDescTV);
        notifyNumTV = obtainView(R.id.notifyNumTV);
        friendLayout = obtainView(R.id.friendLayout);
        friendNumTV = obtainView(R.id.friendNumTV);
        RecyclerView list = obtainView(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecentContactAdapter();
        list.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        notifyLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sessions read in a chat screen come back with their unread counts cleared.
        adapter.setContactList(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
    }

    @Override
    public void onClick(View v) {
        if (v == notifyLayout) {
            ARouter.getInstance().build("/user/NotifyCenter")
                    .withString("unread", new Gson().toJson(unreadBean))
                    .navigation();
        } else if (v == friendLayout) {
            ARouter.getInstance().build("/social/FriendList").navigation();
        }
    }

    /**
     * The notification centre shows the message centre's latest text and count, friends the new
     * friend requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUnreadEvent(RefreshUnreadEvent event) {
        unreadBean = event.getBean();
        if (!StringUtils.isSpace(unreadBean.getNewsMessage())) {
            notifyDescTV.setText(unreadBean.getNewsMessage());
        } else {
            notifyDescTV.setText(R.string.social_msg_notify_desc);
        }
        notifyNumTV.setCountText(unreadBean.getNewsMessageCount());
        friendNumTV.setCountText(unreadBean.getNewFriendMessageCount());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
    }
}
