/*
 * Copies the route extras from the activity's launch Intent into its annotated fields: "id" into
 * partyId, plus the isManage, isCancel and isMine flags and price. Absent flags default to false
 * and an absent price to 0.0.
 */
package com.prirolio.bar.party.detail;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PartyJoinListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    // The target fields are package-private, so this class in the same package can assign them
    // directly.
    PartyJoinListActivity substitute = (PartyJoinListActivity)target;
    substitute.partyId = substitute.getIntent().getStringExtra("id");
    substitute.isManage = substitute.getIntent().getBooleanExtra("isManage", false);
    substitute.isCancel = substitute.getIntent().getBooleanExtra("isCancel", false);
    substitute.isMine = substitute.getIntent().getBooleanExtra("isMine", false);
    substitute.price = substitute.getIntent().getDoubleExtra("price", 0.00d);
  }
}
