package com.prirolio.user.manage.consultant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.prirolio.baseres.base.BaseV4TabAdapter;

import java.util.List;

/**
 * Pages of support fragments, one per tab, titled by the parallel title list when one is given.
 */
public class ConsultantTabAdapter extends BaseV4TabAdapter {
    public ConsultantTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public ConsultantTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
