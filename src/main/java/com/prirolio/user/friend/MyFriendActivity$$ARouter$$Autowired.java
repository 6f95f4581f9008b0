/*
 * Generated ARouter injector that casts the target to MyFriendActivity and copies the "type"
 * intent extra into its type field.
 */
package com.prirolio.user.friend;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MyFriendActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    MyFriendActivity substitute = (MyFriendActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
