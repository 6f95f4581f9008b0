/*
 * Fills CityChooseActivity's currentCityName and eventType from intent extras of the same names; a
 * missing eventType becomes 0, a missing name null.
 */
package com.prirolio.home.city;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class CityChooseActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    CityChooseActivity substitute = (CityChooseActivity)target;
    substitute.currentCityName = substitute.getIntent().getStringExtra("currentCityName");
    substitute.eventType = substitute.getIntent().getIntExtra("eventType", 0);
  }
}
