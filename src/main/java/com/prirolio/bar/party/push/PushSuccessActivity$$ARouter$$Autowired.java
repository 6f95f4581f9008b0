/*
 * Copies the partyID, title and avatarUrl string extras from the target activity's intent into its
 * fields of the same names; the target must be a PushSuccessActivity or the cast fails.
 */
package com.prirolio.bar.party.push;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PushSuccessActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PushSuccessActivity substitute = (PushSuccessActivity)target;
    substitute.partyID = substitute.getIntent().getStringExtra("partyID");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.avatarUrl = substitute.getIntent().getStringExtra("avatarUrl");
  }
}
