/*
 * Copies seven string extras from the launching Intent into ReserveDetailActivity's @Autowired
 * fields, each keyed by the field's own name, so callers must use these exact keys, including the
 * capitalised BarId.
 */
package com.prirolio.bar.shop;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ReserveDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    // Any missing extra leaves its field null, since getStringExtra returns null.
    ReserveDetailActivity substitute = (ReserveDetailActivity)target;
    substitute.barName = substitute.getIntent().getStringExtra("barName");
    substitute.openTime = substitute.getIntent().getStringExtra("openTime");
    substitute.closeTime = substitute.getIntent().getStringExtra("closeTime");
    substitute.BarId = substitute.getIntent().getStringExtra("BarId");
    substitute.tableId = substitute.getIntent().getStringExtra("tableId");
    substitute.tableNo = substitute.getIntent().getStringExtra("tableNo");
    substitute.partyID = substitute.getIntent().getStringExtra("partyID");
  }
}
