/*
 * Copies the uid string extra from the launching Intent into the uid field of the
 * VisitorListActivity passed to inject.
 */
package com.prirolio.user.visitor;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class VisitorListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    VisitorListActivity substitute = (VisitorListActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
  }
}
