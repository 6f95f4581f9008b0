/*
 * ARouter ISyringe for PartyMealActivity. inject casts the target and reads each extra from its
 * intent, using the extra's own key name. The fields it writes must not be private, because this
 * class assigns them directly.
 */
package com.prirolio.bar.party.push;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the /bar/PartyMeal extras into same-named fields. Missing strings stay null and
 * isFromBarDetail false.
 */
public class PartyMealActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    // A target of any other type throws ClassCastException.
    PartyMealActivity substitute = (PartyMealActivity)target;
    substitute.barName = substitute.getIntent().getStringExtra("barName");
    substitute.openTime = substitute.getIntent().getStringExtra("openTime");
    substitute.closeTime = substitute.getIntent().getStringExtra("closeTime");
    substitute.mealListStr = substitute.getIntent().getStringExtra("mealListStr");
    substitute.pushJson = substitute.getIntent().getStringExtra("pushJson");
    // Defaults to false when the extra is missing.
    substitute.isFromBarDetail = substitute.getIntent().getBooleanExtra("isFromBarDetail", false);
    substitute.barID = substitute.getIntent().getStringExtra("barID");
  }
}
