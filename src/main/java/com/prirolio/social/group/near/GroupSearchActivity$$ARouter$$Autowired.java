/*
 * Copies the launching intent's "cityID" string extra into GroupSearchActivity's cityID field; the
 * target must be that activity.
 */
package com.prirolio.social.group.near;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GroupSearchActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        GroupSearchActivity substitute = (GroupSearchActivity)target;
        substitute.cityID = substitute.getIntent().getStringExtra("cityID");
    }
}
