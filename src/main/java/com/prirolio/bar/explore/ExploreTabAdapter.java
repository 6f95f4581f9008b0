package com.prirolio.bar.explore;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.prirolio.baseres.base.BaseV4TabAdapter;

import java.util.List;

/**
 * Pages of the explore screen, one per fragment, titled by the parallel title list.
 */
public class ExploreTabAdapter extends BaseV4TabAdapter {
    public ExploreTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
