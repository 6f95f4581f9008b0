/*
 * Copies the name and phone intent extras into PostIdentityActivity's fields of the same names; an
 * absent extra leaves its field null.
 */
package com.prirolio.user.registration.service;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PostIdentityActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PostIdentityActivity substitute = (PostIdentityActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
  }
}
