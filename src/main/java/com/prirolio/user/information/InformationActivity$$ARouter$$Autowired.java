/*
 * Copies the "uid" string extra from the launching intent into the activity's uid field when the
 * router injects it.
 */
package com.prirolio.user.information;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class InformationActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    InformationActivity substitute = (InformationActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
  }
}
