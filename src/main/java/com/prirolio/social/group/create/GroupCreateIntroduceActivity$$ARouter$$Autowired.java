/*
 * Copies the string extras "barID", "type", "name" and "path" from the target's intent into the
 * same-named fields; a missing extra leaves its field null.
 */
package com.prirolio.social.group.create;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class GroupCreateIntroduceActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        GroupCreateIntroduceActivity substitute = (GroupCreateIntroduceActivity)target;
        substitute.barID = substitute.getIntent().getStringExtra("barID");
        substitute.type = substitute.getIntent().getStringExtra("type");
        substitute.name = substitute.getIntent().getStringExtra("name");
        substitute.path = substitute.getIntent().getStringExtra("path");
    }
}
