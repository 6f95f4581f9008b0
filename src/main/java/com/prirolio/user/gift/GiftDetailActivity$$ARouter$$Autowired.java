/*
 * Generated ARouter injector that casts the target to GiftDetailActivity and copies the "uid"
 * intent extra into its uid field.
 */
package com.prirolio.user.gift;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GiftDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    GiftDetailActivity substitute = (GiftDetailActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
  }
}
