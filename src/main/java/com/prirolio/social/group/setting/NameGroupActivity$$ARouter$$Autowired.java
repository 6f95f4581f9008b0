/*
 * Copies the name string extra from the launch intent into NameGroupActivity's name field, leaving
 * it null when the extra is absent.
 */
package com.prirolio.social.group.setting;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class NameGroupActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    NameGroupActivity substitute = (NameGroupActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
  }
}
