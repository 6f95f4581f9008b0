/*
 * Hosts two follow lists in a ViewPager, fans at page 0 and followed users at page 1, and keeps
 * the pager in step with a two-button radio group. initView finds both views. initEvent then
 * builds the fragments, attaches the pager adapter and picks the starting tab from the injected
 * type extra. Each listener moves the other control: a checked button selects its page, and a
 * selected page checks its button.
 */
package com.prirolio.user.friend;

import android.app.Fragment;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.base.BaseTabAdapter;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/MyFriend")
public class MyFriendActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener{

    private RadioGroup mRGTabs;
    private ViewPager mViewPager;
    /**
     * Filled from the "type" intent extra by the generated ARouter injector.
     */
    @Autowired
    String type;


    @Override
    public int setLayout(){
        return R.layout.user_activity_myfriend;
    }

    @Override
    public void initView(){
        super.initView();
        mRGTabs = (RadioGroup) obtainView(R.id.rg_myfriend_tabs);
        mViewPager = (ViewPager) obtainView(R.id.vp_myfriend);
    }

    @Override
    public void initEvent(){
        super.initEvent();
        mRGTabs.setOnCheckedChangeListener(this);
        Fragment fansFragment = new FollowListFragment(FollowListFragment.FANS_TYPE);
        Fragment attentionFragment = new FollowListFragment(FollowListFragment.FOLLOW_TYPE);
        // The list order fixes the page indices that onCheckedChanged and onPageSelected rely on:
        // fans is 0 and followed users is 1.
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(fansFragment);
        mFragments.add(attentionFragment);
        BaseTabAdapter adapter = new BaseTabAdapter(getFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // A limit of 2 covers both pages, so the pager keeps each fragment alive while the other
        // one is shown.
        mViewPager.setOffscreenPageLimit(2);
        // Only FOLLOW_TYPE opens on the followed tab; any other value falls back to the fans tab.
        if(StringUtils.equals(type, FollowListFragment.FOLLOW_TYPE)){
            //跳转-->我的关注
            mViewPager.setCurrentItem(1);
            mRGTabs.check(R.id.rb_myfriend_myattention);
        }else{
            mViewPager.setCurrentItem(0);
            mRGTabs.check(R.id.rb_myfriend_myfans);
        }

    }

    @Override
    public String getPageName(){
        return "我的好友";
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
        if (checkId == R.id.rb_myfriend_myfans) {
            mViewPager.setCurrentItem(0);
        }else if(checkId == R.id.rb_myfriend_myattention){
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Indices other than 0 and 1 are ignored, which matches the two fragments added in
        // initEvent.
        switch (i){
            case 0:
                mRGTabs.check(R.id.rb_myfriend_myfans);
                break;
            case 1:
                mRGTabs.check(R.id.rb_myfriend_myattention);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
