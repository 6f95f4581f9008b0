/*
 * Hosts the ranking screen as two tabs, female ranking first and male ranking second, each backed
 * by a RankListFragment. The fragment is created with its type string, and that string becomes the
 * "type" parameter of its request.
 */
package com.prirolio.social.rank;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.base.BaseTabAdapter;
import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
@Route(path = "/social/RankList")
public class RankListActivity extends BaseActivity {

    /**
     * Sent unchanged as the "type" query parameter by RankListFragment.onRefresh.
     */
    final String FEMALE_TYPE = "female_rank_user_list";
    final String MALE_TYPE = "male_rank_user_list";

    @Override
    public void initView() {
        super.initView();
        TabLayout tabLayout = (TabLayout) obtainView(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) obtainView(R.id.viewPager);

        // Titles and fragments are matched by index, so index 0 pairs the female title with the
        // FEMALE_TYPE fragment. The two lists must be kept in the same order.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("潮流女神榜");
        mTitles.add("潮流男神榜");
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(RankListFragment.newInstance(FEMALE_TYPE));
        mFragments.add(RankListFragment.newInstance(MALE_TYPE));
        BaseTabAdapter adapter = new BaseTabAdapter(getFragmentManager(), mFragments, mTitles);

        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments held by the pager when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_rank_list;
    }

    @Override
    public String getPageName() {
        return "排行榜";
    }
}
