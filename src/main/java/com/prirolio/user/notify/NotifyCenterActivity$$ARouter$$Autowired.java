/*
 * Copies the launching intent's "unread" string extra into the unread field of the
 * NotifyCenterActivity passed to inject.
 */
package com.prirolio.user.notify;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class NotifyCenterActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    NotifyCenterActivity substitute = (NotifyCenterActivity) target;
    substitute.unread = substitute.getIntent().getStringExtra("unread");
  }
}
