/*
 * Copies the avatarUrl and code intent extras into the cover activity's fields of the same names.
 * The apply screen supplies both extras after a successful avatar upload.
 */
package com.prirolio.user.registration.face;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class FaceUploadCoverActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    FaceUploadCoverActivity substitute = (FaceUploadCoverActivity)target;
    substitute.avatarUrl = substitute.getIntent().getStringExtra("avatarUrl");
    substitute.code = substitute.getIntent().getStringExtra("code");
  }
}
