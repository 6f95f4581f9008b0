/*
 * Copies the boolean intent extra "isServiceType" onto a ConsultantRegistrationActivity target
 * when injected, using false when the extra is absent.
 */
package com.prirolio.user.registration.consultant;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ConsultantRegistrationActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ConsultantRegistrationActivity substitute = (ConsultantRegistrationActivity)target;
    substitute.isServiceType = substitute.getIntent().getBooleanExtra("isServiceType", false);
  }
}
