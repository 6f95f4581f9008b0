/*
 * Copies the "id" string extra of the intent that started an ExploreActivity into that activity's
 * id field whenever inject is called.
 */
package com.prirolio.bar.explore;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ExploreActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ExploreActivity substitute = (ExploreActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
