/*
 * Copies the launching intent's "id" string extra into GroupPageActivity.groupId when ARouter
 * injects the activity's autowired fields.
 */
package com.prirolio.social.group.page;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GroupPageActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    GroupPageActivity substitute = (GroupPageActivity)target;
    substitute.groupId = substitute.getIntent().getStringExtra("id");
  }
}
