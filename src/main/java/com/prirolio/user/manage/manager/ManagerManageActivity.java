/*
 * Hosts the manager's management screen: a header with today's day and month, a ratings link and
 * an exit button, above a tab strip bound to four list pages. initEvent uses the views that
 * initView looks up, so it needs initView to have run first. The index field, written by the
 * generated injector from the intent, picks the starting tab. The first page lists demands, and
 * each of the other three is an order list filtered by one status string.
 */
package com.prirolio.user.manage.manager;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.user.UserManager;
import com.selvenor.utils.TimeUtils;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;
import com.prirolio.user.manage.consultant.adapter.ConsultantTabAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/ManagerManage")
public class ManagerManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView dateTV;
    private TextView monthTV;
    private TextView evaluateTV;
    private LinearLayout exitLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void initView() {
        super.initView();

        dateTV = obtainView(R.id.dateTV);
        monthTV = obtainView(R.id.monthTV);
        evaluateTV = obtainView(R.id.evaluateTV);
        exitLayout = obtainView(R.id.exitLayout);

        tabLayout = obtainView(R.id.tabLayout);
        viewPager = obtainView(R.id.viewPager);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        exitLayout.setOnClickListener(this);
        evaluateTV.setOnClickListener(this);
        // The day uses the "dd" pattern, so the 5th shows as "05".
        dateTV.setText(TimeUtils.getNowTimeString("dd"));
        monthTV.setText(TimeUtils.getEnglishMonth());

        // Titles and fragments are paired by position, so both lists must keep the same length and
        // order. The status passed to each order-list page is the value that page's requests
        // filter by.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("附近的发布");
        mTitles.add("待确定");
        mTitles.add("进行中");
        mTitles.add("已结束");
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new DemandListFragment());
        mFragments.add(ManagerOrderListFragment.newInstance("CHECKING"));
        mFragments.add(ManagerOrderListFragment.newInstance("PENDING"));
        mFragments.add(ManagerOrderListFragment.newInstance("END"));

        ConsultantTabAdapter adapter = new ConsultantTabAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page loaded rather than only the neighbours of
        // the current one.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        // index is 0 when the intent has no "index" extra, so the first tab opens by default.
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so only the two views registered in initEvent take any
        // action.
        if (v == evaluateTV) {
            ARouter.getInstance().build("/user/EvaluationManage")
                    .withString("id", UserManager.getInstance().getManagerID())
                    .navigation();
        } else if (v == exitLayout) {
            finish();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_manager_manage;
    }

    /**
     * Written directly by the generated injector class in the same package, so this field cannot
     * be private.
     */
    @Autowired
    int index;

    @Override
    public String getPageName() {
        return "管家管理";
    }
}
