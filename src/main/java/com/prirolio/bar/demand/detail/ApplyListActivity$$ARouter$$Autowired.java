/*
 * Copies the launching intent's "id" string extra and "isManage" boolean extra into the activity's
 * fields. isManage falls back to false when its extra is missing.
 */
package com.prirolio.bar.demand.detail;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ApplyListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ApplyListActivity substitute = (ApplyListActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.isManage = substitute.getIntent().getBooleanExtra("isManage", false);
  }
}
