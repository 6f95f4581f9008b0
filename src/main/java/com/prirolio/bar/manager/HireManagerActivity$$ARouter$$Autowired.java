/*
 * When ARouter injects HireManagerActivity, copies the pricePerHour and roleId extras into its
 * fields; a missing price gives 0 and a missing roleId gives null.
 */
package com.prirolio.bar.manager;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class HireManagerActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    HireManagerActivity substitute = (HireManagerActivity)target;
    substitute.pricePerHour = substitute.getIntent().getFloatExtra("pricePerHour", 0);
    substitute.roleId = substitute.getIntent().getStringExtra("roleId");
  }
}
