/*
 * Fills the booking screen's five string fields from the launching intent's extras of the same
 * names. An absent extra leaves its field null.
 */
package com.prirolio.bar.party.push;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PartyTableActivity$$ARouter$$Autowired implements ISyringe {
  public void inject(Object obj) {
    // The cast needs obj to be a PartyTableActivity; any other object throws ClassCastException.
    PartyTableActivity substitute = (PartyTableActivity)obj;
    substitute.configJson = substitute.getIntent().getStringExtra("configJson");
    substitute.pushJson = substitute.getIntent().getStringExtra("pushJson");
    substitute.barName = substitute.getIntent().getStringExtra("barName");
    substitute.openTime = substitute.getIntent().getStringExtra("openTime");
    substitute.closeTime = substitute.getIntent().getStringExtra("closeTime");
  }
}
