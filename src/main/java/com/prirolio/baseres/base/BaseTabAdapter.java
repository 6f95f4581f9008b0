package com.prirolio.baseres.base;

import android.app.Fragment;
import android.app.FragmentManager;

import com.prirolio.baseres.common.FragmentPagerAdapter;

import java.util.List;

/**
 * Tabs of framework fragments: one fragment per page, titled by the parallel title list. Without
 * titles the pager is meant to be used with no tab strip.
 */
public class BaseTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public BaseTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public BaseTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
