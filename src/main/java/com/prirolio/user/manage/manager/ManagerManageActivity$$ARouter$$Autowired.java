/*
 * Copies the intent's "index" int extra into ManagerManageActivity.index, using 0 when the extra
 * is absent.
 */
package com.prirolio.user.manage.manager;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ManagerManageActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ManagerManageActivity substitute = (ManagerManageActivity)target;
    substitute.index = substitute.getIntent().getIntExtra("index", 0) ;
  }
}
