/*
 * Copies the "reserveId" string extra from the launching Intent into the CustomDetailActivity's
 * reserveId field during ARouter injection.
 */
package com.prirolio.user.manage.consultant.detail;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class CustomDetailActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    CustomDetailActivity substitute = (CustomDetailActivity)target;
    substitute.reserveId = substitute.getIntent().getStringExtra("reserveId");
  }
}
