/*
 * Copies the isShowConfirm and balanceId intent extras into a WithdrawProgressActivity's fields;
 * isShowConfirm falls back to false when its extra is absent.
 */
package com.prirolio.user.wallet.withdraw;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class WithdrawProgressActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    WithdrawProgressActivity substitute = (WithdrawProgressActivity)target;
    substitute.isShowConfirm = substitute.getIntent().getBooleanExtra("isShowConfirm", false);
    substitute.balanceId = substitute.getIntent().getStringExtra("balanceId");
  }
}
