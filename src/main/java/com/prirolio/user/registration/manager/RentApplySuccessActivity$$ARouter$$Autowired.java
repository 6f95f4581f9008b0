/*
 * Fills the timeType, price and skill fields of a RentApplySuccessActivity from the launching
 * intent's string extras with the same names; any other target type fails the cast.
 */
package com.prirolio.user.registration.manager;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class RentApplySuccessActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    RentApplySuccessActivity substitute = (RentApplySuccessActivity)target;
    substitute.timeType = substitute.getIntent().getStringExtra("timeType");
    substitute.price = substitute.getIntent().getStringExtra("price");
    substitute.skill = substitute.getIntent().getStringExtra("skill");
  }
}
