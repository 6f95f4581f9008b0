/*
 * Shows the party-booking drink selection screen, reached by the router path above, with its
 * layout and page name.
 */
package com.prirolio.bar.party.push;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;

@Route(path = "/bar/PartyShop")
public class PartyShopActivity extends BaseActivity {

    @Override
    public int setLayout() {
        return R.layout.bar_activity_party_shop;
    }

    @Override
    public String getPageName() {
        return "约趴-选择酒水";
    }
}
