/*
 * Copies the launching intent's "json" string extra into GroupApplyActivity's json field; the cast
 * fails for any other target.
 */
package com.prirolio.social.group.near;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GroupApplyActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        GroupApplyActivity substitute = (GroupApplyActivity)target;
        substitute.json = substitute.getIntent().getStringExtra("json");
    }
}
