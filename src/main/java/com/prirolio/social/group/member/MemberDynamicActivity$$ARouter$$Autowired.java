/*
 * Copies the "id" intent extra into groupId of the MemberDynamicActivity it is given; the target
 * must be that activity.
 */
package com.prirolio.social.group.member;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MemberDynamicActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    MemberDynamicActivity substitute = (MemberDynamicActivity)target;
    substitute.groupId = substitute.getIntent().getStringExtra("id");
  }
}
