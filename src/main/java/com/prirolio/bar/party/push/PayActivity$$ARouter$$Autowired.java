/*
 * Copies orderId and fee from the launching intent. A missing fee becomes 0.0 and a missing
 * orderId null.
 */
package com.prirolio.bar.party.push;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PayActivity$$ARouter$$Autowired implements ISyringe {
  public void inject(Object obj) {
    PayActivity substitute = (PayActivity)obj;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.fee = substitute.getIntent().getDoubleExtra("fee", 0.0);
  }
}
