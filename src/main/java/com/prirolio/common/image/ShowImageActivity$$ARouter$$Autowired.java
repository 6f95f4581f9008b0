/*
 * Sets ShowImageActivity.url from the url Intent extra, leaving it null when that extra is absent.
 */
package com.prirolio.common.image;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ShowImageActivity$$ARouter$$Autowired implements ISyringe {
  @Override public void inject(Object target) {
    ShowImageActivity substitute = (ShowImageActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
