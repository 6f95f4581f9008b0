/*
 * Fills LoginActivity's path field from the intent's "path" string extra, leaving it null when the
 * extra is absent.
 */
package com.prirolio.user.login;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    LoginActivity substitute = (LoginActivity)target;
    substitute.path = substitute.getIntent().getStringExtra("path");
  }
}
