/*
 * Copies the timeType and skill string extras and the ShareType int extra from the target's
 * launching intent into its fields; ShareType is 0 when absent.
 */
package com.prirolio.user.registration.manager;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class RentShareActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    RentShareActivity substitute = (RentShareActivity)target;
    substitute.timeType = substitute.getIntent().getStringExtra("timeType");
        substitute.skill = substitute.getIntent().getStringExtra("skill");
        substitute.ShareType = substitute.getIntent().getIntExtra("ShareType", 0);
        }
}
