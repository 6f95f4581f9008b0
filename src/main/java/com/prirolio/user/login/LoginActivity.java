/*
 * Login chooser screen. Each button either closes it, opens the phone-number route with LOGIN_TYPE
 * or REGISTER_TYPE, starts WeChat login through ShareManager, or opens the service agreement in
 * the in-app browser route. The injected path is forwarded to the phone-number route so it can be
 * opened after login. The screen registers with EventBus in initView and closes itself when a
 * WechatLoginEvent or LoginSuccessEvent arrives; onDestroy unregisters it.
 */
package com.prirolio.user.login;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.LoginSuccessEvent;
import com.prirolio.baseres.event.WechatLoginEvent;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录窗口
 */
@Route(path = "/user/Login")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView closeTV;
    private TextView phoneLoginBtn;
    private TextView registerTV;
    private LinearLayout weChatLoginBtn;
    private TextView agreementTV;
    @Autowired
    String path;

    @Override
    public void init() {
        super.init();
        // The bottom-slide transition is applied during init, before the view is set up.
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        closeTV = obtainView(R.id.closeTV);
        phoneLoginBtn = obtainView(R.id.phoneLoginBtn);
        registerTV = obtainView(R.id.registerTV);
        weChatLoginBtn = obtainView(R.id.weChatLoginBtn);
        agreementTV = obtainView(R.id.agreementTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        closeTV.setOnClickListener(this);
        phoneLoginBtn.setOnClickListener(this);
        registerTV.setOnClickListener(this);
        weChatLoginBtn.setOnClickListener(this);
        agreementTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeTV) {
            finish();
        } else if (v == phoneLoginBtn) {
            startBlurActivity(IdentifyCodeActivity.LOGIN_TYPE);
        } else if (v == registerTV) {
            startBlurActivity(IdentifyCodeActivity.REGISTER_TYPE);
        } else if (v == weChatLoginBtn) {
            // Back presses and outside taps cannot dismiss the progress dialog. It is handed to
            // ShareManager's WeChatLogin, and nothing in this class dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            ShareManager.getInstance(LoginActivity.this).WeChatLogin(progressDialog);
        } else if (v == agreementTV) {
            ARouter.getInstance()
                    .build("/common/browser")
                    .withString("linkURL", "http://www.app.example/pages/serviceagreement")
                    .greenChannel()
                    .navigation();
        }
    }


    /**
     * 跳转到手机号登录/注册页
     */
    private void startBlurActivity(String type) {
        // greenChannel skips ARouter's interceptors, so the login interceptor does not redirect
        // this route to itself. The path and type values travel as extras.
        ARouter.getInstance()
                .build("/login/PhoneLogin")
                .withString("path", path)
                .withString("type", type)
                .greenChannel()
                .navigation();
    }

    /**
     * 微信登录或微信注册成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoginEvent(WechatLoginEvent event) {
        // WeChat login completes outside this screen, so this event is how the screen learns to
        // close.
        finish();
    }

    /**
     * 登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in initView, so a destroyed screen no longer receives
        // login events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_login;
    }

    @Override
    public String getPageName() {
        return "登录对话框";
    }
}
