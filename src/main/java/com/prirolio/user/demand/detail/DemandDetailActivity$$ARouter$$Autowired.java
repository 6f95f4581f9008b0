/*
 * Copies the "id" intent extra into DemandDetailActivity.activityId when ARouter injects the
 * target activity.
 */
package com.prirolio.user.demand.detail;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class DemandDetailActivity$$ARouter$$Autowired implements ISyringe {
  public void inject(Object target) {
    DemandDetailActivity substitute = (DemandDetailActivity)target;
    substitute.activityId = substitute.getIntent().getStringExtra("id");
  }
}
