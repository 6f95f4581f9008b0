/*
 * Copies the isShowOldMessage boolean extra from the launching intent into the activity's field,
 * and uses false when the extra is absent.
 */
package com.prirolio.social.moment.message;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MomentMessageActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    MomentMessageActivity substitute = (MomentMessageActivity)target;
    substitute.isShowOldMessage = substitute.getIntent().getBooleanExtra("isShowOldMessage", false);
  }
}
