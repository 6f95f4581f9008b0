/*
 * Copies the "uid" intent extra into the activity's uid field when ARouter injects it; a missing
 * extra leaves null.
 */
package com.prirolio.user.store;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ImageStoreActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    ImageStoreActivity substitute = (ImageStoreActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");

  }
}
