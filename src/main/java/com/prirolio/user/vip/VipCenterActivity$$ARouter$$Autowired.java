/*
 * Copies the uid, avatar and nickName string extras from the launching Intent into the matching
 * fields of the VipCenterActivity passed to inject.
 */
package com.prirolio.user.vip;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class VipCenterActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    VipCenterActivity substitute = (VipCenterActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
    substitute.avatar = substitute.getIntent().getStringExtra("avatar");
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
  }
}
