/*
 * Shows a fixed notice, reached through the /common/Dialog route, saying the account was signed in
 * on another device. initView has to run before initEvent, because initEvent writes text into the
 * views that initView looks up and registers this activity as their click handler. onClick then
 * either closes the notice or opens phone login and closes it.
 */
package com.prirolio.main;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.R;
import com.prirolio.baseres.base.BaseActivity;

/**
 * 互踢弹框
 */
@Route(path = "/common/Dialog")
public class DialogActivity extends BaseActivity implements View.OnClickListener{
    private TextView alertTitleTV;
    private TextView alertMessageTV;
    private TextView alertLeftTV;
    private TextView alertRightTV;

    @Override
    public int setLayout() {
        return R.layout.activity_dialog;
    }

    @Override
    public void init() {
        super.init();
        // Replaces the default window transition with two animation resources, the first for the
        // incoming activity and the second for the outgoing one.
        overridePendingTransition(R.anim.alpha_to_one, R.anim.alpha_to_zero);
    }

    @Override
    public void initView() {
        super.initView();
        alertTitleTV = (TextView) findViewById(R.id.alertTitle);
        alertMessageTV = (TextView) findViewById(R.id.alertMessage);
        alertLeftTV = (TextView) findViewById(R.id.alertLeftTV);
        alertRightTV = (TextView) findViewById(R.id.alertRightTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        alertTitleTV.setText("下线通知");
        alertMessageTV.setText("你的账号已在另一台设备登录。如非本人操作，则密码可能已泄露。");
        alertLeftTV.setText("确定");
        alertRightTV.setText("重新登录");
        alertLeftTV.setOnClickListener(this);
        alertRightTV.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return "互踢弹框";
    }

    @Override
    public void onClick(View v) {
        if (v == alertLeftTV) {
            finish();
        }
        if (v == alertRightTV) {
            // greenChannel makes this navigation skip any registered ARouter interceptors. The
            // finish call that follows removes the notice from the back stack.
            ARouter.getInstance().build("/login/PhoneLogin").greenChannel().navigation();
            finish();
        }
    }
}
