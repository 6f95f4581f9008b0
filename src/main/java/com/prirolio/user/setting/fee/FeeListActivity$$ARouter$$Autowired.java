/*
 * Copies the "type" and "cost" intent extras into a FeeListActivity's fields; when the "cost"
 * extra is absent, the field keeps its current value.
 */
package com.prirolio.user.setting.fee;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class FeeListActivity$$ARouter$$Autowired implements ISyringe {
  @Override

  public void inject(Object target) {
    FeeListActivity substitute = (FeeListActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.cost = substitute.getIntent().getIntExtra("cost", substitute.cost);
  }
}
