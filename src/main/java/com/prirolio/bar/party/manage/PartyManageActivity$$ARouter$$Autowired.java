/*
 * Copies the intent's "isShowMine" boolean extra into the target activity's field, using false
 * when the extra is absent.
 */
package com.prirolio.bar.party.manage;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PartyManageActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PartyManageActivity substitute = (PartyManageActivity)target;
    substitute.isShowMine = substitute.getIntent().getBooleanExtra("isShowMine", false);
  }
}
