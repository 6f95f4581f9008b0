/*
 * Fills the seven route arguments of the post activity from its launching intent: isForward
 * defaults to false, and each string field is null when its extra is missing.
 */
package com.prirolio.social.moment.push;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PushMomentActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PushMomentActivity substitute = (PushMomentActivity)target;
    substitute.isForward = substitute.getIntent().getBooleanExtra("isForward", false);
    // The next three extras only feed the forward preview that is shown when isForward is true.
    substitute.forwardIconUrl = substitute.getIntent().getStringExtra("forwardIconUrl");
    substitute.forwardText = substitute.getIntent().getStringExtra("forwardText");
    substitute.forwardUser = substitute.getIntent().getStringExtra("forwardUser");
    substitute.circleID = substitute.getIntent().getStringExtra("circleID");
    substitute.path = substitute.getIntent().getStringExtra("path");
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
