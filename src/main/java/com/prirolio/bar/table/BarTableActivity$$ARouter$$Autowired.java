/*
 * Copies a BarTableActivity's route parameters out of its launching Intent, reading each extra
 * under a key equal to the field name.
 */
package com.prirolio.bar.table;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BarTableActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    // Any target other than a BarTableActivity fails this cast with a ClassCastException.
    BarTableActivity substitute = (BarTableActivity)target;
    substitute.barId = substitute.getIntent().getStringExtra("barId");
    substitute.barName = substitute.getIntent().getStringExtra("barName");
    substitute.number = substitute.getIntent().getStringExtra("number");
    substitute.time = substitute.getIntent().getStringExtra("time");
    substitute.date = substitute.getIntent().getStringExtra("date");
    substitute.year = substitute.getIntent().getStringExtra("year");
    substitute.openTime = substitute.getIntent().getStringExtra("openTime");
    substitute.closeTime = substitute.getIntent().getStringExtra("closeTime");
    // A missing isInviteType extra gives false, while a missing string extra leaves its field
    // null.
    substitute.isInviteType = substitute.getIntent().getBooleanExtra("isInviteType", false);
  }
}
