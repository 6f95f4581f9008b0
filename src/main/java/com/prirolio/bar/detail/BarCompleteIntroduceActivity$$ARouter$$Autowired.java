/*
 * Copies the "stationBeanStr" string extra from the launching intent into the stationBeanStr field
 * of the given BarCompleteIntroduceActivity when inject is called.
 */
package com.prirolio.bar.detail;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BarCompleteIntroduceActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    BarCompleteIntroduceActivity substitute = (BarCompleteIntroduceActivity)target;
    substitute.stationBeanStr = substitute.getIntent().getStringExtra("stationBeanStr");
  }
}
