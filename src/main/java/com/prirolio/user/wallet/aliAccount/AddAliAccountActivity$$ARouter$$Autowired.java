/*
 * Copies three string extras from the launching intent into the package-private fields of
 * AddAliAccountActivity when ARouter injects into it. Any extra missing from the intent leaves its
 * field null.
 */
package com.prirolio.user.wallet.aliAccount;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class AddAliAccountActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    AddAliAccountActivity substitute = (AddAliAccountActivity)target;
    // The "id" extra is stored in the field accountId.
    substitute.accountId = substitute.getIntent().getStringExtra("id");
    substitute.account = substitute.getIntent().getStringExtra("account");
    substitute.name = substitute.getIntent().getStringExtra("name");
  }
}
