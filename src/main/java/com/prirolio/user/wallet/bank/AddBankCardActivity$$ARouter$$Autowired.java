/*
 * Copies the five string extras from the launching intent into the same-named fields of
 * AddBankCardActivity when the router injects it; any extra that is absent leaves its field null.
 */
package com.prirolio.user.wallet.bank;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class AddBankCardActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    AddBankCardActivity substitute = (AddBankCardActivity)target;
    substitute.bankName = substitute.getIntent().getStringExtra("bankName");
    substitute.bankLogo = substitute.getIntent().getStringExtra("bankLogo");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.idCard = substitute.getIntent().getStringExtra("idCard");
    substitute.bankCardNo = substitute.getIntent().getStringExtra("bankCardNo");
  }
}
