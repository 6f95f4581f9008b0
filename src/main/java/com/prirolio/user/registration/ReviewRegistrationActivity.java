/*
 * Static "application under review" screen; its one action is that tapping completeTV closes it,
 * returning to whichever screen opened it.
 */
package com.prirolio.user.registration;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

@Route(path = "/user/ReviewRegistration")
public class ReviewRegistrationActivity extends BaseActivity {

    @Override
    public int setLayout() {
        return R.layout.user_activity_review_registration;
    }

    @Override
    public String getPageName() {
        return "身份申请-正在审核";
    }

    @Override
    public void initView() {
        super.initView();
        obtainView(R.id.completeTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
