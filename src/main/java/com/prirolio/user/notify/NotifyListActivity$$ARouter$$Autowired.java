/*
 * Copies the launching intent's "type" string extra into NotifyListActivity.type, which picks the
 * request path and titles there.
 */
package com.prirolio.user.notify;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class NotifyListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    NotifyListActivity substitute = (NotifyListActivity) target;
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
