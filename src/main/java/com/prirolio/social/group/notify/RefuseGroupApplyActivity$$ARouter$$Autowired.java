/*
 * Sets RefuseGroupApplyActivity's id field from the "id" string extra of the intent that launched
 * it.
 */
package com.prirolio.social.group.notify;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class RefuseGroupApplyActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    RefuseGroupApplyActivity substitute = (RefuseGroupApplyActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
