/*
 * Sets the target's type field from the launching intent's "type" string extra.
 */
package com.prirolio.user.registration.progress;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class RegistrationProgressActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    RegistrationProgressActivity substitute = (RegistrationProgressActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
    }
}
