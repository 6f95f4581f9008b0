/*
 * Copies the boolean extra "isLocationType" from the target's intent into its field, defaulting to
 * false when absent.
 */
package com.prirolio.social.group.create;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GroupCreateActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        GroupCreateActivity substitute = (GroupCreateActivity)target;
        substitute.isLocationType = substitute.getIntent().getBooleanExtra("isLocationType", false);
    }
}
