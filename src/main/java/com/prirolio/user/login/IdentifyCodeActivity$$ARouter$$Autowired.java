/*
 * Copies the route's intent extras into the matching fields of the IdentifyCodeActivity passed in
 * as target: eight string extras and one boolean. A string extra that is absent leaves its field
 * null.
 */
package com.prirolio.user.login;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class IdentifyCodeActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    IdentifyCodeActivity substitute = (IdentifyCodeActivity)target;
    substitute.unionId = substitute.getIntent().getStringExtra("unionId");
    substitute.openId = substitute.getIntent().getStringExtra("openId");
    substitute.wxNick = substitute.getIntent().getStringExtra("wxNick");
    substitute.gender = substitute.getIntent().getStringExtra("gender");
    substitute.iconUrl = substitute.getIntent().getStringExtra("iconUrl");
    substitute.path = substitute.getIntent().getStringExtra("path");
    substitute.phoneNumber = substitute.getIntent().getStringExtra("phoneNumber");

    // The only boolean extra falls back to false when it is absent, so a missing extra reads as
    // not a broker invite.
    substitute.isBrokerInvite = substitute.getIntent().getBooleanExtra("isBrokerInvite", false);
    substitute.mInviteCode = substitute.getIntent().getStringExtra("mInviteCode");
  }
}
