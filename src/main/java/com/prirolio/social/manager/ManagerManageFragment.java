/*
 * Builds a four-tab pager of three ManagerListFragment lists, created with the statuses PENDING,
 * SUCCESS and END, plus a fourth fragment fetched from the /user/DemandManageFrag route.
 * BaseTabAdapter pairs titles and fragments by list position, the TabLayout mirrors the pager, and
 * the page given by the injected index opens first. A separate text view opens the evaluation list
 * route.
 */
package com.prirolio.social.manager;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.base.BasicFragment;
import com.prirolio.baseres.base.BaseTabAdapter;
import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/social/ManagerManageFrag")
public class ManagerManageFragment extends BasicFragment {
    private TextView evaluationTV;

    /**
     * Marked for ARouter injection from the navigation extras; if nothing sets it, it keeps the
     * int default 0 and the first tab opens.
     */
    @Autowired
    int index;

    @Override
    public int setLayout() {
        return R.layout.social_fragment_manager_mamage;
    }

    @Override
    public void initView() {
        evaluationTV = obtainView(R.id.evaluationTV);
        TabLayout tabLayout = obtainView(R.id.tabLayout);
        ViewPager viewPager = obtainView(R.id.viewPager);
        // The title order must match the fragment order below, because the adapter pairs them by
        // index.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("未到场");
        mTitles.add("已到场");
        mTitles.add("已离场");
        mTitles.add("我的发布");

        // greenChannel skips ARouter interceptors for this lookup, and the cast requires the route
        // to resolve to a framework Fragment.
        Fragment demandManageFragment = (Fragment) ARouter.getInstance().build("/user/DemandManageFrag").greenChannel().navigation();
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(ManagerListFragment.newInstance("PENDING"));
        mFragments.add(ManagerListFragment.newInstance("SUCCESS"));
        mFragments.add(ManagerListFragment.newInstance("END"));
        mFragments.add(demandManageFragment);
        BaseTabAdapter adapter = new BaseTabAdapter(getFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
        // A limit of 3 with four pages keeps every page alive while swiping between them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(index);
    }

    @Override
    public void initEvent() {
        evaluationTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/social/EvaluateList").navigation();
            }
        });
    }
}
