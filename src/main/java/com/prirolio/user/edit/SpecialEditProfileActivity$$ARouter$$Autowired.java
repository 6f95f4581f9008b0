/*
 * Copies the four string extras nickName, birthday, avatar and gender from the launching intent
 * into the target's fields, using the same keys SpecialEditActivity passes.
 */
package com.prirolio.user.edit;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class SpecialEditProfileActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    // The target must be a SpecialEditProfileActivity; any other object throws ClassCastException.
    SpecialEditProfileActivity substitute = (SpecialEditProfileActivity)target;
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
    substitute.birthday = substitute.getIntent().getStringExtra("birthday");
    substitute.avatar = substitute.getIntent().getStringExtra("avatar");
    substitute.gender = substitute.getIntent().getStringExtra("gender");
  }
}
