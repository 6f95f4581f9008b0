/*
 * Copies the five routed values from the launching intent into ManagerDetailActivity's fields:
 * each string is null when its extra is absent, and scoreTotal falls back to 0. The fields are
 * written directly, so they must stay non-private.
 */
package com.prirolio.user.information;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ManagerDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ManagerDetailActivity substitute = (ManagerDetailActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.pricePerHour = substitute.getIntent().getStringExtra("pricePerHour");
    substitute.orderNum = substitute.getIntent().getStringExtra("orderNum");
    substitute.scoreTotal = substitute.getIntent().getIntExtra("scoreTotal", 0);
  }
}
