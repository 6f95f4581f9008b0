/*
 * Reads six extras from the launching intent into BarListActivity fields: id, province, city and
 * area as strings, and isCityID and isInviteType as booleans that become false when the extra is
 * absent.
 */
package com.prirolio.bar.party.bar;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BarListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    BarListActivity substitute = (BarListActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.province = substitute.getIntent().getStringExtra("province");
    substitute.city = substitute.getIntent().getStringExtra("city");
    substitute.area = substitute.getIntent().getStringExtra("area");
    substitute.isCityID = substitute.getIntent().getBooleanExtra("isCityID", false);
    substitute.isInviteType = substitute.getIntent().getBooleanExtra("isInviteType", false);
  }
}
