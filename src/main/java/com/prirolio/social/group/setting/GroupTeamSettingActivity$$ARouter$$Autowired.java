/*
 * Copies the id string extra from the launch intent into GroupTeamSettingActivity's id field,
 * leaving it null when the extra is absent.
 */
package com.prirolio.social.group.setting;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GroupTeamSettingActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    GroupTeamSettingActivity substitute = (GroupTeamSettingActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
