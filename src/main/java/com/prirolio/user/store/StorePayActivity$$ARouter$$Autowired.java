/*
 * Copies the "list" and "uid" string extras and the "index" int extra into the activity's fields;
 * index falls back to 0 when absent.
 */
package com.prirolio.user.store;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class StorePayActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    StorePayActivity substitute = (StorePayActivity)target;
    substitute.list = substitute.getIntent().getStringExtra("list");
    substitute.uid = substitute.getIntent().getStringExtra("uid");
    substitute.index = substitute.getIntent().getIntExtra("index", 0);

  }
}
