/*
 * Hosts two tabbed pages in a ViewPager: the attended-parties list first and the created-parties
 * list second. Tab titles are supplied in the same order as the fragments. The isShowMine flag,
 * read from the intent, selects the second tab when the screen starts.
 */
package com.prirolio.bar.party.manage;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirolio.bar.R;
import com.prirolio.bar.party.manage.attend.MyAttendFragment;
import com.prirolio.bar.party.manage.push.MyPushFragment;
import com.prirolio.baseres.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bar/PartyManage")
public class PartyManageActivity extends BaseActivity {

    /**
     * Filled from the "isShowMine" intent extra and false when that extra is absent; true opens
     * the created-parties tab.
     */
    @Autowired
    boolean isShowMine;

    private ViewPager viewPager;
    private TabLayout tabLayout;


    @Override
    public int setLayout() {
        return R.layout.bar_activity_party_manage;
    }

    @Override
    public void initView() {
        super.initView();
        setFragmentActivity(true);
        viewPager = (ViewPager) obtainView(R.id.viewPager);
        tabLayout = (TabLayout) obtainView(R.id.tabLayout);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        List<String> mTitles = new ArrayList<>();
        mTitles.add("我参加的约趴");
        mTitles.add("我创建的约趴");
        List<Fragment> mFragments = new ArrayList<>();

        MyAttendFragment myAttendFragment = new MyAttendFragment();
        MyPushFragment myPushFragment = new MyPushFragment();
        mFragments.add(myAttendFragment);
        mFragments.add(myPushFragment);

        // Titles and fragments are paired by index, so both lists must keep the same order.
        PartyManageTabAdapter adapter = new PartyManageTabAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps the page that is not shown alive instead of
        // destroying its view.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // This runs after setupWithViewPager, so the tab strip also follows the switch to index 1.
        if (isShowMine){
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

}
