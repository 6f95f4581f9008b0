/*
 * Copies the "uploadType" string extra from the target activity's launch intent into its
 * uploadType field.
 */
package com.prirolio.bar.demand.push;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class PushDemandActivity$$ARouter$$Autowired implements ISyringe {
  public void inject(Object target) {
    PushDemandActivity substitute = (PushDemandActivity)target;
    substitute.uploadType = substitute.getIntent().getStringExtra("uploadType");
  }
}
