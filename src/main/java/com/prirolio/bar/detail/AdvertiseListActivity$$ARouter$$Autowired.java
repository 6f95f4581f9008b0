/*
 * Copies the "station_id" string extra from the launching intent into the station_id field of the
 * given AdvertiseListActivity when inject is called.
 */
package com.prirolio.bar.detail;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class AdvertiseListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    AdvertiseListActivity substitute = (AdvertiseListActivity)target;
    substitute.station_id = substitute.getIntent().getStringExtra("station_id");
  }
}
