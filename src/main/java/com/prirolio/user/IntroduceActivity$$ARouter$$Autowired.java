/*
 * Copies the "url", "price" and "orderNum" string extras of an IntroduceActivity's intent into its
 * fields of the same names; an extra that is absent leaves its field null.
 */
package com.prirolio.user;

import com.alibaba.android.arouter.facade.template.ISyringe;

// Generated code. Do not modify!
public class IntroduceActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    com.prirolio.user.IntroduceActivity substitute = (com.prirolio.user.IntroduceActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.price = substitute.getIntent().getStringExtra("price");
    substitute.orderNum = substitute.getIntent().getStringExtra("orderNum");
  }
}
