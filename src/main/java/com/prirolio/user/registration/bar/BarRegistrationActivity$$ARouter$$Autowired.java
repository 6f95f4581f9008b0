/*
 * Copies the boolean intent extra "fromRegistrationProgress" into the activity field of the same
 * name, and uses false when the extra is absent.
 */
package com.prirolio.user.registration.bar;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BarRegistrationActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    BarRegistrationActivity substitute = (BarRegistrationActivity)target;
    substitute.fromRegistrationProgress = substitute.getIntent().getBooleanExtra("fromRegistrationProgress", false);
  }
}
