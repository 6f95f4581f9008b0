/*
 * Fills the activity's progressBean from the launching intent by parsing its "progressBean" string
 * extra as JSON into a RegistrationProgressBean.
 */
package com.prirolio.user.registration.bar;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.fastjson.JSON;

public class RegistrationProgressActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    RegistrationProgressActivity substitute = (RegistrationProgressActivity) target;
    // Without a "progressBean" extra there is no JSON to parse, which leaves the field null so the
    // activity fetches the bean itself.
    substitute.progressBean = JSON.parseObject(substitute.getIntent().getStringExtra("progressBean"), RegistrationProgressBean.class);
  }
}
