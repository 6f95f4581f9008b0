/*
 * Copies six string extras from the launching Intent (barID, tableId, tableNo, barName, openTime
 * and closeTime) into the same-named fields of a ServiceListActivity. The route must pass these
 * exact keys, and any field whose extra is absent becomes null.
 */
package com.prirolio.bar.table.pick.service;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ServiceListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ServiceListActivity substitute = (ServiceListActivity)target;
    substitute.barID = substitute.getIntent().getStringExtra("barID");
    substitute.tableId = substitute.getIntent().getStringExtra("tableId");
    substitute.tableNo = substitute.getIntent().getStringExtra("tableNo");
    substitute.barName = substitute.getIntent().getStringExtra("barName");
    substitute.openTime = substitute.getIntent().getStringExtra("openTime");
    substitute.closeTime = substitute.getIntent().getStringExtra("closeTime");
  }
}
