/*
 * Screen with a back button, a filter button and a two-page ViewPager. initView finds the three
 * views and initEvent attaches the click listeners. initEvent then builds the pages: a
 * CameUserFragment first and a CameDynamicFragment second, both created with the id field, and
 * gives them with their titles to ExploreTabAdapter. The filter button opens an action sheet whose
 * three items call selectGender on the kept user fragment. Because id is read inside initEvent, it
 * has to be filled before that call, and initView must run first or the listeners would be set on
 * null views.
 */
package com.prirolio.bar.explore;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirolio.bar.R;
import com.prirolio.bar.explore.dynamic.CameDynamicFragment;
import com.prirolio.bar.explore.user.CameUserFragment;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bar/Explore")
public class ExploreActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private RelativeLayout pickLayout;
    private ViewPager viewPager;

    /**
     * Filled from the intent's "id" extra by the generated injector, then handed to both pages.
     */
    @Autowired
    String id;
    /**
     * Kept so that the filter sheet can reach the first page. It is assigned only in initEvent, so
     * the pickLayout handler depends on initEvent having run.
     */
    private CameUserFragment cameUserFragment;

    @Override
    public int setLayout() {
        return R.layout.bar_activity_explore;
    }

    @Override
    public void initView() {
        super.initView();
        setFragmentActivity(true);
        backLayout = (RelativeLayout) obtainView(R.id.backLayout);
        pickLayout = (RelativeLayout) obtainView(R.id.pickLayout);
        viewPager = (ViewPager) obtainView(R.id.viewPager);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        backLayout.setOnClickListener(this);
        pickLayout.setOnClickListener(this);

        // Titles and fragments are matched by index, so the two lists must keep the same order and
        // length: index 0 is the user page and index 1 is the dynamic page.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("来过的人");
        mTitles.add("玩友动态");

        List<Fragment> mFragments = new ArrayList<>();
        cameUserFragment = CameUserFragment.newInstance(id);
        mFragments.add(cameUserFragment);
        mFragments.add(CameDynamicFragment.newInstance(id));

        ExploreTabAdapter adapter = new ExploreTabAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View view) {

        // Clicks are told apart by comparing the view against the fields that initView set.
        if (view == backLayout) {

            finish();

        } else if (view == pickLayout) {

            // Every sheet item filters only the user page. The dynamic page keeps whatever filter
            // it already has.
            new ActionSheetDialog(this).builder().
                    addSheetItem("全部", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    //全部
                                    cameUserFragment.selectGender("");
                                }
                            })
                    .addSheetItem("只看男生", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    //只看男生
                                    cameUserFragment.selectGender("male");
                                }
                            })
                    .addSheetItem("只看女生", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    //只看女生
                                    cameUserFragment.selectGender("female");
                                }
                            })
                    .builder()
                    .show();

        }
    }
}
