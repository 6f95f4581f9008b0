/*
 * Copies the name, phone, timeType, price and skill string extras of the launching intent into the
 * matching fields of a RentIdentityActivity, which passes them on unchanged.
 */
package com.prirolio.user.registration.manager;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class RentIdentityActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    RentIdentityActivity substitute = (RentIdentityActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.timeType = substitute.getIntent().getStringExtra("timeType");
    substitute.price = substitute.getIntent().getStringExtra("price");
    substitute.skill = substitute.getIntent().getStringExtra("skill");
  }
}
