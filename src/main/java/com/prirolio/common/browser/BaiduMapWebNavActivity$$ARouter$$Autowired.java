/*
 * Copies the four coordinate extras from the launching Intent into BaiduMapWebNavActivity's
 * @Autowired fields of the same names. Each field's current value is the fallback, so a missing
 * extra leaves that field unchanged, which is 0.0 if it was never set.
 */
package com.prirolio.common.browser;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BaiduMapWebNavActivity$$ARouter$$Autowired implements ISyringe {
  @Override public void inject(Object target) {
    BaiduMapWebNavActivity substitute = (BaiduMapWebNavActivity)target;
    substitute.startLon = substitute.getIntent().getDoubleExtra("startLon", substitute.startLon);
    substitute.startLat = substitute.getIntent().getDoubleExtra("startLat", substitute.startLat);
    substitute.endLon = substitute.getIntent().getDoubleExtra("endLon", substitute.endLon);
    substitute.endLat = substitute.getIntent().getDoubleExtra("endLat", substitute.endLat);
  }
}
