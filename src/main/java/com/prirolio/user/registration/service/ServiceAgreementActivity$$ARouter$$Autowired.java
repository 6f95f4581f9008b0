/*
 * Copies seven string extras from the launching intent into ServiceAgreementActivity's fields of
 * the same names: the five image paths sent by PostIdentityActivity, plus name and phone. Any
 * extra that is absent or was put as null leaves its field null.
 */
package com.prirolio.user.registration.service;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ServiceAgreementActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ServiceAgreementActivity substitute = (ServiceAgreementActivity)target;
    substitute.frontPath = substitute.getIntent().getStringExtra("frontPath");
    substitute.reversePath = substitute.getIntent().getStringExtra("reversePath");
    substitute.photo1Path = substitute.getIntent().getStringExtra("photo1Path");
    substitute.photo2Path = substitute.getIntent().getStringExtra("photo2Path");
    substitute.photo3Path = substitute.getIntent().getStringExtra("photo3Path");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
  }
}
