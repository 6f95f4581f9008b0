/*
 * Copies eight string extras from the launching Intent into the matching fields of
 * RentAgreementActivity: the three image paths, name, phone, and the timeType, price and skill
 * values passed along from earlier. A missing extra leaves its field null.
 */
package com.prirolio.user.registration.manager;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class RentAgreementActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    RentAgreementActivity substitute = (RentAgreementActivity)target;
    substitute.frontPath = substitute.getIntent().getStringExtra("frontPath");
    substitute.reversePath = substitute.getIntent().getStringExtra("reversePath");
    substitute.coverPath = substitute.getIntent().getStringExtra("coverPath");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.timeType = substitute.getIntent().getStringExtra("timeType");
    substitute.price = substitute.getIntent().getStringExtra("price");
    substitute.skill = substitute.getIntent().getStringExtra("skill");
  }
}
