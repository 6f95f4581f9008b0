/*
 * Copies the "id" extra into groupId and the "isManage" extra into isManage, which falls back to
 * false when that extra is absent.
 */
package com.prirolio.social.group.member;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MemberListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    MemberListActivity substitute = (MemberListActivity)target;
    substitute.groupId = substitute.getIntent().getStringExtra("id");
    substitute.isManage = substitute.getIntent().getBooleanExtra("isManage", false);
  }
}
