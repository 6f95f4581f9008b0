package com.prirolio.bar.party.manage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.prirolio.baseres.base.BaseV4TabAdapter;

import java.util.List;

/**
 * Tabs of the party management screen: one fragment per tab, titled by the parallel title list.
 */
public class PartyManageTabAdapter extends BaseV4TabAdapter {
    public PartyManageTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
