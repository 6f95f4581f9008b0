/*
 * Fills six string fields of RegistrationMessageActivity from intent extras with the same keys:
 * the station id, the two ID photo paths, and the contact's name, phone and WeChat ID. A missing
 * extra leaves its field null.
 */
package com.prirolio.user.registration.bar;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class RegistrationMessageActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    RegistrationMessageActivity substitute = (RegistrationMessageActivity)target;
    substitute.stationID = substitute.getIntent().getStringExtra("stationID");
    substitute.frontPath = substitute.getIntent().getStringExtra("frontPath");
    substitute.reversePath = substitute.getIntent().getStringExtra("reversePath");
    substitute.contactName = substitute.getIntent().getStringExtra("contactName");
    substitute.contactPhone = substitute.getIntent().getStringExtra("contactPhone");
    substitute.contactWX = substitute.getIntent().getStringExtra("contactWX");
  }
}
