/*
 * Copies the "id" string extra from the launching intent into the target activity's partyId field
 * when ARouter injects it.
 */
package com.prirolio.bar.party.detail;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PartyDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PartyDetailActivity substitute = (PartyDetailActivity)target;
    substitute.partyId = substitute.getIntent().getStringExtra("id");
  }
}
