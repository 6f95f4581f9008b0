/*
 * Fills BrowserActivity's routed fields from Intent extras. The three strings become null when
 * their extra is absent, while notShare keeps its current value (false by default) because that
 * value is passed as the fallback.
 */
package com.prirolio.common.browser;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BrowserActivity$$ARouter$$Autowired implements ISyringe {
  @Override public void inject(Object target) {
    BrowserActivity substitute = (BrowserActivity)target;
    substitute.linkURL = substitute.getIntent().getStringExtra("linkURL");
    substitute.shareTitle = substitute.getIntent().getStringExtra("shareTitle");
    substitute.shareImgUrl = substitute.getIntent().getStringExtra("shareImgUrl");
    substitute.notShare = substitute.getIntent().getBooleanExtra("notShare", substitute.notShare);
  }
}
