/*
 * First registration step, served at route /user/ServiceRegistration: it collects a name and a
 * phone number and passes both as string extras to /user/PostIdentity. The phone field starts with
 * the current user's mobile from UserManager. initEvent uses the views found in initView, so it
 * must run after it. The activity registers with EventBus in initView and unregisters in
 * onDestroy, so a CertificationFinishEvent posted at the end of the flow closes this screen.
 */
package com.prirolio.user.registration.service;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基本信息
 */
@Route(path = "/user/ServiceRegistration")
public class BaseMessageActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout cancelLayout;
    private EditText nameET;
    private EditText phoneET;
    private TextView nextTV;

    @Override
    public void initView() {
        super.initView();
        // Registration is paired with the unregister in onDestroy; without that pairing the
        // finished activity would stay subscribed to EventBus.
        EventBus.getDefault().register(this);
        cancelLayout = (RelativeLayout) obtainView(R.id.cancelLayout);
        nameET = (EditText) obtainView(R.id.nameET);
        phoneET = (EditText) obtainView(R.id.phoneET);
        nextTV = (TextView) obtainView(R.id.nextTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        cancelLayout.setOnClickListener(this);
        nextTV.setOnClickListener(this);
        // The stored mobile only prefills the field, and whatever text the user leaves there is
        // what gets sent on.
        String phone = UserManager.getInstance().getUser().getMobile();
        phoneET.setText(phone);
    }

    @Override
    public void onClick(View view) {
        if (view == cancelLayout) {
            finish();
        } else if (view == nextTV) {
            // The name is checked before the phone, so each tap shows at most one toast even when
            // both fields are missing.
            if (StringUtils.isSpace(nameET.getText().toString())) {
                ToastUtil.showShortToastSafe("请输入姓名");
            } else if (StringUtils.isSpace(phoneET.getText().toString())) {
                ToastUtil.showShortToastSafe("请输入手机号码");
            } else {
                // The raw, untrimmed text is sent under the keys name and phone, which
                // PostIdentityActivity's injector reads back.
                ARouter.getInstance()
                        .build("/user/PostIdentity")
                        .withString("name", nameET.getText().toString())
                        .withString("phone", phoneET.getText().toString())
                        .navigation();
            }
        }
    }

    /**
     * Runs on the main thread and closes this step once registration is submitted later in the
     * flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationFinishEventEvent(CertificationFinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_base_message;
    }

    @Override
    public String getPageName() {
        return "小蜜蜂入驻-基本信息";
    }
}
