/*
 * Fills GroupSettingActivity's routed fields from its launch intent: the id, teamId, imgUrl and
 * name string extras, and the isManage boolean, which falls back to false when that extra is
 * absent.
 */
package com.prirolio.social.group.setting;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GroupSettingActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    GroupSettingActivity substitute = (GroupSettingActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.teamId = substitute.getIntent().getStringExtra("teamId");
    substitute.imgUrl = substitute.getIntent().getStringExtra("imgUrl");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.isManage = substitute.getIntent().getBooleanExtra("isManage", false);
  }
}
