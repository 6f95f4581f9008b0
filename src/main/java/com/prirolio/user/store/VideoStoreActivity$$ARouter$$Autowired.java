/*
 * When ARouter injects a VideoStoreActivity, sets its uid field from the launching Intent's "uid"
 * string extra, or null if that extra is absent.
 */
package com.prirolio.user.store;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class VideoStoreActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    VideoStoreActivity substitute = (VideoStoreActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");

  }
}
