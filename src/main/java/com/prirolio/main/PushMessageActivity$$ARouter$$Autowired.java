/*
 * Copies the mainTitle, minorTitle and coin string extras of a PushMessageActivity's launch intent
 * into its same-named fields; an absent extra sets the field to null.
 */
package com.prirolio.main;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PushMessageActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PushMessageActivity substitute = (PushMessageActivity)target;
    substitute.mainTitle = substitute.getIntent().getStringExtra("mainTitle");
    substitute.minorTitle = substitute.getIntent().getStringExtra("minorTitle");
    substitute.coin = substitute.getIntent().getStringExtra("coin");
  }
}
