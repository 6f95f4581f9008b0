/*
 * Copies the int "index" extra from the launching intent into ManagerManageActivity.index,
 * defaulting to 0.
 */
package com.prirolio.social.manager;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ManagerManageActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ManagerManageActivity substitute = (ManagerManageActivity) target;
    substitute.index = substitute.getIntent().getIntExtra("index", 0);
  }
}
