/*
 * Copies six string extras from the Intent of the target PhoneLoginActivity into its same-named
 * fields when inject is called. An extra missing from the Intent leaves its field null.
 */
package com.prirolio.user.login;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PhoneLoginActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PhoneLoginActivity substitute = (PhoneLoginActivity)target;
    substitute.unionId = substitute.getIntent().getStringExtra("unionId");
    substitute.openId = substitute.getIntent().getStringExtra("openId");
    substitute.wxNick = substitute.getIntent().getStringExtra("wxNick");
    substitute.gender = substitute.getIntent().getStringExtra("gender");
    substitute.iconUrl = substitute.getIntent().getStringExtra("iconUrl");
    substitute.path = substitute.getIntent().getStringExtra("path");
  }
}
