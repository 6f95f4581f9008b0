/*
 * Copies the "uid" intent extra into the target UserReportActivity's uid field when ARouter
 * injection runs.
 */
package com.prirolio.user.information;

import com.alibaba.android.arouter.facade.template.ISyringe;

// DON'T EDIT THIS!!!
public class UserReportActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    UserReportActivity substitute = (UserReportActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
  }
}
