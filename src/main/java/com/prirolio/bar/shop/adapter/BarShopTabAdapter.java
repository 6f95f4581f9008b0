package com.prirolio.bar.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.prirolio.baseres.base.BaseV4TabAdapter;

import java.util.List;

/**
 * Tabs of the bar shop: one fragment per tab, titled by the parallel title list.
 */
public class BarShopTabAdapter extends BaseV4TabAdapter {
    public BarShopTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
