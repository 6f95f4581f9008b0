/*
 * Copies the "isInviteType" boolean extra (false when absent) and the "BarId" string extra from
 * the launching intent into the fields of the given BarDetailActivity.
 */
package com.prirolio.bar.detail;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BarDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    BarDetailActivity substitute = (BarDetailActivity)target;
    substitute.isInviteType = substitute.getIntent().getBooleanExtra("isInviteType", false);
    substitute.BarId = substitute.getIntent().getStringExtra("BarId");
  }
}
