/*
 * Fills GroupCreateNameActivity's barID and type fields directly from the launching intent's
 * "barID" and "type" string extras.
 */
package com.prirolio.social.group.create;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GroupCreateNameActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    GroupCreateNameActivity substitute = (GroupCreateNameActivity) target;
    substitute.barID = substitute.getIntent().getStringExtra("barID");
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
