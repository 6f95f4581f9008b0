/*
 * Friend list screen: a fixed top row for new-friend requests with an unread badge, followed by
 * friends fetched from "v1/friend", sorted with ContactComparator and grouped by header letter.
 * Adapters are collected in adapterList and handed to RecyclerViewHelper only when the request
 * ends, so the top row appears after success, an empty result or an error alike. A side letter bar
 * scrolls to the first friend with the chosen letter, an EventBus unread event updates the badge,
 * and the menu item opens user search. The EventBus registration made in initView is undone in
 * onDestroy.
 */
package com.prirolio.social.friend;

import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.RefreshUnreadEvent;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.ui.contact.ContactComparator;
import com.prirolio.baseres.ui.contact.HintSideBar;
import com.prirolio.baseres.ui.contact.SideBar;
import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/social/FriendList")
public class FriendListActivity extends BaseActivity implements SideBar.OnChooseLetterChangedListener, TopBar.OnMenuClickListener {
    private RecyclerViewHelper helper;
    private HintSideBar hintSideBar;
    private FriendListAdapter friendListAdapter;
    private FriendTopAdapter friendTopAdapter;
    private TopBar topBar;

    @Override
    public int setLayout() {
        return R.layout.social_activity_friend_list;
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        RecyclerView list = obtainView(R.id.list);
        topBar = obtainView(R.id.topBar);
        hintSideBar = obtainView(R.id.hintSideBar);
        helper = new RecyclerViewHelper(this, list);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        hintSideBar.setOnChooseLetterChangedListener(this);

        TopBar.Menu menu = topBar.getMenu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_search)
                .gravity(GravityCompat.END)
                .title("添加")
                .showIfRoom(true)
                .build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);

        // Final so the anonymous subscriber can add to it; friendTopAdapter goes in first, so it
        // always sits at adapter position 0 above the friends.
        final List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();

        friendTopAdapter = new FriendTopAdapter();
        adapterList.add(friendTopAdapter);
        ApiHelper.doGet("v1/friend"
                , new ApiResultArraySubscriber() {
                    @Override
                    public void onResponse(JsonArray jsonArray) {
                        List<FriendBean> friendList = new Gson().fromJson(jsonArray, new TypeToken<List<FriendBean>>() {
                        }.getType());
                        // On a null or empty result only the top row is shown, and
                        // friendListAdapter stays null, which onChooseLetter checks before using
                        // it.
                        if (friendList != null && friendList.size() > 0) {
                            Collections.sort(friendList, new ContactComparator());
                            friendListAdapter = new FriendListAdapter(friendList);
                            adapterList.add(friendListAdapter);
                            helper.setAdapters(adapterList);
                        } else {
                            helper.setAdapters(adapterList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a failed request the list still gets the top row alone.
                        helper.setAdapters(adapterList);
                    }
                });

    }


    @Override
    public void onChooseLetter(String s) {
        if (friendListAdapter != null) {
            int position = friendListAdapter.getIndexPosition(s);
            // A result of -1 means no friend has that letter.
            if (position != -1) {
                // The +1 skips the top row: if the first "B" friend is at index 3 of the friend
                // list, it is adapter position 4, and offset 0 puts it at the top of the screen.
                helper.getLayoutManager().scrollToPositionWithOffset(position + 1, 0);
            }
        }
    }

    @Override
    public void onNoChooseLetter() {

    }

    @Override
    public String getPageName() {
        return "玩友列表";
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the adapter can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUnreadEvent(RefreshUnreadEvent event) {
        int unreadCount = event.getBean().getNewFriendMessageCount();
        friendTopAdapter.setUnreadNum(unreadCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        // Returning true marks the click as handled; any other menu id is passed on with false.
        if (menu.id == R.id.menu_search) {
            ARouter.getInstance().build("/social/SearchUser")
                    .navigation();
            return true;
        } else {
            return false;
        }
    }
}
