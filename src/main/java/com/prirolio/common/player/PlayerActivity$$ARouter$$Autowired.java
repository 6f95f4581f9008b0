/*
 * Copies the "url" intent extra into PlayerActivity's url field whenever ARouter injects that
 * activity.
 */
package com.prirolio.common.player;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PlayerActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PlayerActivity substitute = (PlayerActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
