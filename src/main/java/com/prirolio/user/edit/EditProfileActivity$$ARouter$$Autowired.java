/*
 * Copies the nickName, birthday and gender string extras from the launching intent into
 * EditProfileActivity's @Autowired fields; the keys match the ones EditMessageActivity sends.
 */
package com.prirolio.user.edit;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class EditProfileActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    EditProfileActivity substitute = (EditProfileActivity)target;
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
    substitute.birthday = substitute.getIntent().getStringExtra("birthday");
    substitute.gender = substitute.getIntent().getStringExtra("gender");
  }
}
