/*
 * Hosts four tabs in a ViewPager: three ManagerListFragment instances for the PENDING, SUCCESS and
 * END statuses, plus a demand-management fragment obtained by route. A top-bar menu item opens the
 * evaluation list. The tab shown first comes from the autowired index field, which ARouter's
 * injector fills from the intent extra and must set before initView reads it.
 */
package com.prirolio.social.manager;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.base.BaseTabAdapter;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/social/ManagerManage")
public class ManagerManageActivity extends BaseActivity implements TopBar.OnMenuClickListener {

    private TopBar topBar;

    @Override
    public int setLayout() {
        return R.layout.social_activity_manager_mamage;
    }

    @Override
    public void initView() {
        super.initView();

        topBar = (TopBar) obtainView(R.id.topBar);
        TopBar.Menu menu = topBar.getMenu();
        // The menu id set here is the one onMenuClick checks.
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_manage)
                .gravity(Gravity.END)
                .title("我的评价").titleColor(R.color.white)
                .showIfRoom(true)
                .build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);

        TabLayout tabLayout = (TabLayout) obtainView(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) obtainView(R.id.viewPager);

        List<String> mTitles = new ArrayList<>();
        // Titles and fragments are paired by position, so the two lists must stay in the same
        // order.
        mTitles.add("未到场");
        mTitles.add("已到场");
        mTitles.add("已离场");
        mTitles.add("我的发布");

        // The route's result is cast to android.app.Fragment to match the FragmentManager used by
        // the tab adapter.
        Fragment demandManageFragment = (Fragment) ARouter.getInstance().build("/user/DemandManageFrag").greenChannel().navigation();

        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(ManagerListFragment.newInstance(ManagerListFragment.UN_ARRIVE));
        mFragments.add(ManagerListFragment.newInstance(ManagerListFragment.IS_ARRIVE));
        mFragments.add(ManagerListFragment.newInstance(ManagerListFragment.IS_LEAVE));
        mFragments.add(demandManageFragment);

        BaseTabAdapter adapter = new BaseTabAdapter(getFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page alive. All three lists request their data
        // when the activity opens and are not recreated when swiping.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);

        // An index of 0, the default when no extra is given, opens the not-arrived tab.
        viewPager.setCurrentItem(index);
    }

    @Override
    public String getPageName() {
        return "我的评价";
    }

    /**
     * Left non-private because the generated injector assigns it directly on the activity.
     */
    @Autowired
    int index;

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        // Returns true only for the known menu id and false for any other, leaving those to other
        // handlers.
        boolean retVal = true;

        if (menu.id == R.id.menu_manage) {
            ARouter.getInstance().build("/social/EvaluateList").navigation();
        } else {
            retVal = false;
        }

        return retVal;
    }

}
