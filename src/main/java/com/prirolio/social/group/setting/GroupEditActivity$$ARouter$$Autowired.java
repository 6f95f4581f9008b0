/*
 * Copies the "json" string extra from the launching intent into GroupEditActivity's json field,
 * which holds the group being edited in serialized form.
 */
package com.prirolio.social.group.setting;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GroupEditActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    GroupEditActivity substitute = (GroupEditActivity)target;
    substitute.json = substitute.getIntent().getStringExtra("json");
  }
}
