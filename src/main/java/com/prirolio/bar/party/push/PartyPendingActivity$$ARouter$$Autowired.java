/*
 * Copies the intent extras isFromMealAct, partyID, pushJson, mealListStr and barName into the
 * activity's same-named fields; a missing string extra leaves null and a missing isFromMealAct
 * gives false.
 */
package com.prirolio.bar.party.push;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PartyPendingActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PartyPendingActivity substitute = (PartyPendingActivity)target;
    substitute.isFromMealAct = substitute.getIntent().getBooleanExtra("isFromMealAct", false);
    substitute.partyID = substitute.getIntent().getStringExtra("partyID");
    substitute.pushJson = substitute.getIntent().getStringExtra("pushJson");
    substitute.mealListStr = substitute.getIntent().getStringExtra("mealListStr");
    substitute.barName = substitute.getIntent().getStringExtra("barName");
  }
}
