/*
 * Copies the timeType, price and skill string extras from the launching Intent into the matching
 * fields of BaseMessageActivity, and a missing extra leaves its field null.
 */
package com.prirolio.user.registration.manager;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BaseMessageActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    BaseMessageActivity substitute = (BaseMessageActivity)target;
    substitute.timeType = substitute.getIntent().getStringExtra("timeType");
    substitute.price = substitute.getIntent().getStringExtra("price");
    substitute.skill = substitute.getIntent().getStringExtra("skill");
  }
}
