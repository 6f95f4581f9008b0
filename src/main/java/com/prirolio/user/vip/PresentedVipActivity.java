/*
 * Runs the gift-membership screen by swapping three fragments (list, detail and search) in one
 * container: changeTab hides the current one and adds or shows the chosen one. Typing in the
 * search box switches to the search fragment and forwards the text, then returns to the list once
 * the box is empty. PresentedVipEvent posts choose a tab and carry the FollowBean that getItemData
 * then returns. Back pressed on the detail fragment returns to the list instead of leaving the
 * screen.
 */
package com.prirolio.user.vip;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;
import com.prirolio.user.event.PresentedVipEvent;
import com.prirolio.user.follow.list.FollowBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/PresentedVip")
public class PresentedVipActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLLayoutContains;
    private EditText mEdtSearch;

    /**
     * The fragment now visible; changeTab hides it before showing the next one.
     */
    private Fragment mCurrentFrgment;

    private int currentIndex = 0;
    /**
     * The order of adds fixes the tab indexes: 0 list, 1 detail, 2 search.
     */
    private List<Fragment> fragmentList;
    private PresentedVipListFragment listFragment;
    private PresentedVipDetailFragment detailFragment;
    private PresentedVipSearchFragment searchFragment;

    private FollowBean bean;

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);

        mLLayoutContains = obtainView(R.id.ll_pvip_contains);
        mEdtSearch = obtainView(R.id.edt_pvip_search);

        fragmentList = new ArrayList<>();

        listFragment = new PresentedVipListFragment();
        fragmentList.add(listFragment);
        detailFragment = new PresentedVipDetailFragment();
        fragmentList.add(detailFragment);
        searchFragment = new PresentedVipSearchFragment();
        fragmentList.add(searchFragment);
        // The list tab is shown first.
        changeTab(0);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mLLayoutContains.getRootView().setBackgroundColor(Color.WHITE);
        mEdtSearch.setOnClickListener(this);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit switches to search first, even one that empties the box; an empty box
                // then switches back to the list, so two transactions are committed in one
                // callback.
                changeTab(2);
                if (searchFragment != null) {
                    searchFragment.onTextChanged(s.toString());
                }
                if (s.toString().length() == 0) {
                    changeTab(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_presented_vip;
    }

    @Override
    public String getPageName() {
        return "赠送会员";
    }

    /**
     * tab切换
     *
     * @param index ：0：列表页；1：详情页；2：查询页
     */
    public void changeTab(int index) {
        currentIndex = index;
        // Uses the platform android.app FragmentManager, so all three fragments must be
        // android.app.Fragment subclasses.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }

        // Looks the fragment up by its class-name tag so one already held by the manager under
        // that tag is reused instead of the instance in fragmentList.
        Fragment fragment = getFragmentManager().
                findFragmentByTag(fragmentList.get(currentIndex)
                        .getClass().getName());

        if (null == fragment) {
            fragment = fragmentList.get(index);
        }

        mCurrentFrgment = fragment;
        // The first visit adds the fragment under its class-name tag, which the lookup above
        // relies on; later visits only show it.
        if (!fragment.isAdded()) {
            ft.add(R.id.fl_pvip_container,
                    fragment, fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }
        // commit is asynchronous, so the change is applied later on the main thread rather than
        // before this method returns.
        ft.commit();
    }

    /**
     * 获取数据
     *
     * @return ：关注列表数据
     */
    public List<FollowBean> getData() {
        // Returns null until initView has created the list fragment.
        return listFragment != null ? listFragment.getData() : null;
    }

    /**
     * 获取详情数据
     *
     * @return ：关注列表item数据
     */
    public FollowBean getItemData() {
        return bean;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentFrgment instanceof PresentedVipDetailFragment) {
                changeTab(0);
                // Skipping super means the back key does not close the activity here; only the tab
                // changes.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(PresentedVipEvent event) {
        // Tab numbers outside fragmentList are ignored and leave the stored bean unchanged.
        if (event.getSwitchTab() > -1
                && event.getSwitchTab() < fragmentList.size()) {
            // Stored before switching, so getItemData already returns the new item when the tab
            // changes.
            bean = event.getBean();
            changeTab(event.getSwitchTab());
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mEdtSearch) {
            // The cursor is made visible only once the search box has been tapped.
            mEdtSearch.setCursorVisible(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView so the finished activity stops receiving tab events.
        EventBus.getDefault().unregister(this);
    }
}
