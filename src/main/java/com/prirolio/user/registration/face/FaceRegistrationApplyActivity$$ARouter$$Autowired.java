/*
 * Fills the apply activity's path field from the "path" string intent extra, which the example
 * screen sets when it opens the apply screen.
 */
package com.prirolio.user.registration.face;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class FaceRegistrationApplyActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    FaceRegistrationApplyActivity substitute = (FaceRegistrationApplyActivity)target;
    substitute.path = substitute.getIntent().getStringExtra("path");
  }
}
