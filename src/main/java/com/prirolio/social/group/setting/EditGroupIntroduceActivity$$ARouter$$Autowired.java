/*
 * Copies the "introduce" string extra from the launching intent into EditGroupIntroduceActivity's
 * introduce field, where the activity reads it to fill its editor.
 */
package com.prirolio.social.group.setting;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class EditGroupIntroduceActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    EditGroupIntroduceActivity substitute = (EditGroupIntroduceActivity)target;
    substitute.introduce = substitute.getIntent().getStringExtra("introduce");
  }
}
