/*
 * Hosts two child fragments, a recommend list and a manager list, in one container and shows one
 * at a time. initView creates both children, points their click callbacks back at this fragment
 * and registers it on the EventBus; initEvent must run after it, because it adds both children to
 * R.id.homeContainer and then shows the recommend one. Child clicks, and a SwitchTabEvent naming
 * the home tab, flip visibility through switchChat or switchManager. onResume and onPause bracket
 * an analytics page session.
 */
package com.prirolio.home;

import android.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.base.BasicFragment;
import com.prirolio.baseres.event.SwitchTabEvent;
import com.prirolio.home.manager.ManagerListFragment;
import com.prirolio.home.recommend.RecommendFragment;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@Route(path = "/home/HomePage")
public class HomeFragment extends BasicFragment implements RecommendFragment.OnManagerClickListener, ManagerListFragment.OnChattingClickListener {

    private RecommendFragment recommendFragment;
    private ManagerListFragment managerFragment;

    @Override
    public void initView() {
        // Paired with the unregister in onDestroyView, so the two calls must stay together.
        EventBus.getDefault().register(this);
        // 聊天列表
        recommendFragment = new RecommendFragment();
        recommendFragment.setOnManagerClickListener(this);

        // 经理人列表
        managerFragment = new ManagerListFragment();
        managerFragment.setOnChattingClickListener(this);


        // 防止穿透点击
        obtainView(R.id.containerLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void initEvent() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Both children are added once and afterwards only shown or hidden, so each keeps its
        // views and state across switches.
        transaction.add(R.id.homeContainer, recommendFragment);
        transaction.add(R.id.homeContainer, managerFragment);
        transaction.commit();

        switchChat();
    }

    public void switchChat() {
        // commitAllowingStateLoss lets the switch run even after the host state was saved, e.g.
        // when an event arrives late; the change may then be lost on restore.
        getChildFragmentManager().beginTransaction().show(recommendFragment).hide(managerFragment).commitAllowingStateLoss();
    }

    public void switchManager() {
        getChildFragmentManager().beginTransaction().show(managerFragment).hide(recommendFragment).commitAllowingStateLoss();
    }

    public int getCurrentPos() {
        return 0;
    }

    /**
     * Called back by ManagerListFragment through the listener set in initView.
     */
    @Override
    public void onChattingClick() {
        switchChat();
    }

    /**
     * Called back by RecommendFragment through the listener set in initView.
     */
    @Override
    public void onManagerClick() {
        switchManager();
    }

    /**
     * MAIN thread mode keeps the fragment transaction on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(SwitchTabEvent switchTabEvent) {
        // Only the home tab value triggers a switch, and it always goes back to the recommend
        // list.
        if (switchTabEvent.getSwitchTab() == SwitchTabEvent.HOME_TAB) {
            switchChat();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.home_layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the onPageStart in onResume under the same page label.
        MobclickAgent.onPageEnd("首页");
    }
}
