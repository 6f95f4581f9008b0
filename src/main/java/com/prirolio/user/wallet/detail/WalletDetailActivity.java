/*
 * Shows the two history pages under tabs: the coin list first and the points list second. Each
 * page is a ConsumeListFragment created from one of the type constants.
 */
package com.prirolio.user.wallet.detail;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.base.BaseTabAdapter;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/WalletDetail")
public class WalletDetailActivity extends BaseActivity {

    /**
     * ConsumeListFragment compares its argument against these values, and only POINT_TYPE switches
     * it to the points endpoint.
     */
    public static final String COIN_TYPE = "coin_consume_list";
    public static final String POINT_TYPE = "point_consume_list";

    @Override
    public void initView() {
        super.initView();
        TabLayout tabLayout = obtainView(R.id.tabLayout);
        ViewPager viewPager = obtainView(R.id.viewPager);

        // Titles are matched to mFragments by index, so both lists must keep the same order.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("夜币交易明细");
        mTitles.add("积分交易明细");

        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(ConsumeListFragment.newInstance(COIN_TYPE));
        mFragments.add(ConsumeListFragment.newInstance(POINT_TYPE));
        BaseTabAdapter adapter = new BaseTabAdapter(getFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages attached to the pager, so neither page is torn down when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_wallet_detail;
    }

    @Override
    public String getPageName() {
        return "钱包明细";
    }

}
