/*
 * Copies the "id" string extra from the launching Intent into the EvaluationListActivity's id
 * field during ARouter injection.
 */
package com.prirolio.user.manage.manager;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class EvaluationListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    EvaluationListActivity substitute = (EvaluationListActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
