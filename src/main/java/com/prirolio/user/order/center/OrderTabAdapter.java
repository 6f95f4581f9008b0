package com.prirolio.user.order.center;

import android.app.Fragment;
import android.app.FragmentManager;

import com.prirolio.baseres.base.BaseTabAdapter;

import java.util.List;

/**
 * The order list tabs of OrderBarFragment: the shared tab adapter over framework fragments.
 */
public class OrderTabAdapter extends BaseTabAdapter {

    public OrderTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
