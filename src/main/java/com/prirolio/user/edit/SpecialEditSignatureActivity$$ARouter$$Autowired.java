/*
 * Copies the "signature" extra from the launching intent into the target's signature field.
 */
package com.prirolio.user.edit;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class SpecialEditSignatureActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    SpecialEditSignatureActivity substitute = (SpecialEditSignatureActivity)target;
    substitute.signature = substitute.getIntent().getStringExtra("signature");
  }
}
