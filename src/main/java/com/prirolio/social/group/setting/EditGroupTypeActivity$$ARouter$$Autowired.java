/*
 * Copies the "type" string extra from the launching intent into EditGroupTypeActivity's type
 * field, which is the category preselected in its list.
 */
package com.prirolio.social.group.setting;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class EditGroupTypeActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    EditGroupTypeActivity substitute = (EditGroupTypeActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
