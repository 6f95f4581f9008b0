/*
 * Copies the launching intent's "coin" string extra into AliAccountListActivity.coin; a missing
 * extra leaves the field null.
 */
package com.prirolio.user.wallet.aliAccount;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class AliAccountListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    AliAccountListActivity substitute = (AliAccountListActivity)target;
    substitute.coin = substitute.getIntent().getStringExtra("coin");
  }
}
