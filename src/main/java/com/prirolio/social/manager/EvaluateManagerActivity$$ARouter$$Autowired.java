/*
 * Copies Intent extras into the matching fields of EvaluateManagerActivity, one key per field.
 * Missing string extras leave their fields null, a missing serveTimes becomes 0, and missing
 * isManagerEvaluate or isEvaluated flags become false.
 */
package com.prirolio.social.manager;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class EvaluateManagerActivity$$ARouter$$Autowired implements ISyringe {


    @Override
    public void inject(Object target) {
        EvaluateManagerActivity substitute = (EvaluateManagerActivity) target;
        substitute.id = substitute.getIntent().getStringExtra("id");

        substitute.avatarUrl = substitute.getIntent().getStringExtra("avatarUrl");
        substitute.nick = substitute.getIntent().getStringExtra("nick");

        substitute.gender = substitute.getIntent().getStringExtra("gender");
        substitute.age = substitute.getIntent().getStringExtra("age");
        substitute.constellation = substitute.getIntent().getStringExtra("constellation");
        substitute.roleJson = substitute.getIntent().getStringExtra("roleJson");
        // The default values here replace whatever the fields held, so a missing extra always
        // resets serveTimes to 0 and both flags to false.
        substitute.serveTimes = substitute.getIntent().getIntExtra("serveTimes",0);
        substitute.isManagerEvaluate = substitute.getIntent().getBooleanExtra("isManagerEvaluate",false);
        substitute.isEvaluated = substitute.getIntent().getBooleanExtra("isEvaluated",false);
    }
}
