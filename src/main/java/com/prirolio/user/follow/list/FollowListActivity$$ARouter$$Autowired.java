/*
 * Fills a FollowListActivity's type field from the "type" string extra of its launching intent;
 * any other target fails the cast.
 */
package com.prirolio.user.follow.list;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class FollowListActivity$$ARouter$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        FollowListActivity substitute = (FollowListActivity) target;
        substitute.type = substitute.getIntent().getStringExtra("type");
    }
}
