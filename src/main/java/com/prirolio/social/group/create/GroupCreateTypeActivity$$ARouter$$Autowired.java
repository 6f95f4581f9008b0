/*
 * Fills GroupCreateTypeActivity's barID field from the launching intent's "barID" string extra.
 */
package com.prirolio.social.group.create;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GroupCreateTypeActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    GroupCreateTypeActivity substitute = (GroupCreateTypeActivity) target;
    substitute.barID = substitute.getIntent().getStringExtra("barID");
  }
}
