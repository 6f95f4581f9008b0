/*
 * Copies the launching intent's "type" int extra (0 when absent) and "uid" string extra into the
 * activity's fields when ARouter injection runs.
 */
package com.prirolio.social.moment.list;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MomentListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    MomentListActivity substitute = (MomentListActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", 0);
    substitute.uid = substitute.getIntent().getStringExtra("uid");
  }
}
