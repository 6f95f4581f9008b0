/*
 * Copies the "cityID" string extra from the launching intent into the activity's cityID field.
 */
package com.prirolio.bar.manager;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ManagerListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ManagerListActivity substitute = (ManagerListActivity)target;
    substitute.cityID = substitute.getIntent().getStringExtra("cityID");
  }
}
