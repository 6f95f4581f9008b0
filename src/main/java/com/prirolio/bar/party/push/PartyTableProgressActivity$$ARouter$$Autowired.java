/*
 * Copies the draft JSON and three bar display strings from the launching intent into the progress
 * screen's fields; absent extras become null.
 */
package com.prirolio.bar.party.push;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PartyTableProgressActivity$$ARouter$$Autowired implements ISyringe {
  public void inject(Object obj) {
    PartyTableProgressActivity substitute = (PartyTableProgressActivity)obj;
    substitute.pushJson = substitute.getIntent().getStringExtra("pushJson");
    substitute.barName = substitute.getIntent().getStringExtra("barName");
    substitute.openTime = substitute.getIntent().getStringExtra("openTime");
    substitute.closeTime = substitute.getIntent().getStringExtra("closeTime");
  }
}
