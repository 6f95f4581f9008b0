/*
 * Reads the "cityId" string extra from the target activity's intent and stores it in that
 * activity's cityId field during ARouter injection.
 */
package com.prirolio.bar.list;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class BarListActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        BarListActivity substitute = (BarListActivity)target;
        substitute.cityId = substitute.getIntent().getStringExtra("cityId");
    }
}
