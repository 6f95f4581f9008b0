/*
 * Copies the launching Intent's extras into SetMessageActivity's @Autowired fields, each read
 * under a key equal to the field's name. The ten string fields are left null when their extra is
 * absent, while isBrokerInvite falls back to false.
 */
package com.prirolio.user.login;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class SetMessageActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    // The cast assumes target is a SetMessageActivity; any other object throws ClassCastException.
    SetMessageActivity substitute = (SetMessageActivity)target;
    substitute.mobile = substitute.getIntent().getStringExtra("mobile");
    substitute.code = substitute.getIntent().getStringExtra("code");
    substitute.path = substitute.getIntent().getStringExtra("path");
    substitute.unionId = substitute.getIntent().getStringExtra("unionId");
    substitute.openId = substitute.getIntent().getStringExtra("openId");
    substitute.wxNick = substitute.getIntent().getStringExtra("wxNick");
    substitute.gender = substitute.getIntent().getStringExtra("gender");
    substitute.iconUrl = substitute.getIntent().getStringExtra("iconUrl");
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.mInviteCode = substitute.getIntent().getStringExtra("mInviteCode");
    substitute.isBrokerInvite = substitute.getIntent().getBooleanExtra("isBrokerInvite", false);
  }
}
