/*
 * Screen for an in-store consultant, showing the day of the month, the month name, the user's
 * station name and three tabs of bookings filtered by status. Each tab is an OrderStateFragment
 * built for one status string and paired by index with its title in the adapter. The exit row
 * closes the screen.
 */
package com.prirolio.user.manage.consultant;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.user.UserManager;
import com.selvenor.utils.TimeUtils;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;
import com.prirolio.user.manage.consultant.adapter.ConsultantTabAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/ConsultantManage")
public class ConsultantManageActivity extends BaseActivity implements View.OnClickListener {
    private TextView dateTV, monthTV;
    private LinearLayout exitLayout;
    private TextView barNameTV;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void initView() {
        super.initView();
        dateTV = obtainView(R.id.dateTV);
        monthTV = obtainView(R.id.monthTV);
        exitLayout = obtainView(R.id.exitLayout);
        barNameTV = obtainView(R.id.barNameTV);
        tabLayout = obtainView(R.id.tabLayout);
        viewPager = obtainView(R.id.viewPager);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        exitLayout.setOnClickListener(this);
        dateTV.setText(TimeUtils.getNowTimeString("dd"));
        monthTV.setText(TimeUtils.getEnglishMonth());
        barNameTV.setText(UserManager.getInstance().getRoleStation());

        //titles
        List<String> mTitles = new ArrayList<>();
        // Titles are matched to fragments by list position, so a tab added or reordered here must
        // be added or reordered in mFragments too.
        mTitles.add("订台中");
        mTitles.add("订台成功");
        mTitles.add("订台取消");
        //fragments
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(OrderStateFragment.newInstance("PENDING"));
        mFragments.add(OrderStateFragment.newInstance("SUCCESS"));
        mFragments.add(OrderStateFragment.newInstance("CANCEL"));
        //adapter
        ConsultantTabAdapter adapter = new ConsultantTabAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
        // A limit of 2 with three pages keeps every tab's fragment alive, so swiping between tabs
        // does not recreate their views and refetch their lists.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);        //将TabLayout和ViewPager关联起来。
    }

    @Override
    public void onClick(View v) {
        // Only exitLayout registers this listener, so any click ends the activity.
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_consultant_manage;
    }

    @Override
    public String getPageName() {
        return "驻店营销管理";
    }
}
