/*
 * Copies the launching Intent's extras into a BankListActivity's fields when ARouter's injector
 * hands that activity to inject.
 */
package com.prirolio.user.wallet.bank;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BankListActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    BankListActivity substitute = (BankListActivity)target;
    // A missing "isChoose" extra leaves the flag false.
    substitute.isChoose = substitute.getIntent().getBooleanExtra("isChoose", false);
    substitute.coin = substitute.getIntent().getStringExtra("coin");
  }
}
