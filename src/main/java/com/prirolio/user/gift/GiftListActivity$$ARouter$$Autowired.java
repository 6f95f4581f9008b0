/*
 * Generated ARouter injector that casts the target to GiftListActivity and copies the "uid" intent
 * extra into its uid field.
 */
package com.prirolio.user.gift;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GiftListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    GiftListActivity substitute = (GiftListActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
  }
}
