/*
 * Verification-code screen for phone login and registration. On start it asks the server for a
 * login code for phoneNumber, and the answer sets type, which decides what the resend and Next
 * buttons do. If the login-code request fails, type switches to REGISTER_TYPE and a picture-code
 * dialog opens; the user's answer to it requests the registration code. Next either logs in,
 * storing the token and user and broadcasting LoginSuccessEvent, or checks the code and sends new
 * users to the profile page. A 60-second TimeCount locks the resend button, and the EventBus
 * registration made in initView is undone in onDestroy.
 */
package com.prirolio.user.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.BaseApplication;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.FileUtil;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.baseres.event.LoginSuccessEvent;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.push.UmengPushManger;
import com.prirolio.baseres.ui.CodeDialog;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.util.CommonUtils;
import com.prirolio.baseres.util.EncryptionUtils;
import com.prirolio.user.R;
import com.prirolio.user.login.model.GetCodeBean;
import com.prirolio.user.login.model.GetThirdCodeBean;
import com.prirolio.user.login.model.LoginBean;
import com.prirolio.user.login.model.RegisterBean;
import com.prirolio.user.login.view.VerifyCodeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入验证码
 *
 *      首先走 getLoginCode方法 提交验证码信息
 */
@Route(path = "/login/IdentifyCode")
public class IdentifyCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the values compared against type. Type is set only by getLoginCode's callbacks, so
     * the value that holds depends on whether the login-code request succeeded.
     */
    public final static String LOGIN_TYPE       = "LOGIN_TYPE";
    public final static String REGISTER_TYPE    = "REGISTER_TYPE";
    public final static String WECHAT_TYPE      = "WECHAT_TYPE";

    private TextView closeTV;
    private TextView nextTV;
    private TextView codeBtn;
    private VerifyCodeView verifyCodeView;
    private View containerLayout;
    /**
     * 登录时判断走登陆还是注册用
     */
    private String type;

    @Autowired
    String unionId;
    @Autowired
    String openId;
    @Autowired
    String wxNick;

    @Autowired
    String gender;

    @Autowired
    String iconUrl;

    /**
     * This is the route opened after a successful login, and it is forwarded to the profile page
     * on registration. When it is empty, login opens nothing extra.
     */
    @Autowired
    String path;

    /**
     * The timer is created in initEvent. getLoginCode starts it and onDestroy cancels it, so both
     * depend on initEvent having run first.
     */
    private TimeCount mVerCodeTimer;
    /**
     * This is the mobile number sent by every request on this screen.
     */
    @Autowired
    String phoneNumber;
    /**
     * 验证码
     */
    private String code;

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        closeTV         = obtainView(R.id.closeTV);
        codeBtn         = obtainView(R.id.codeBtn);
        nextTV          = obtainView(R.id.nextTV);
        verifyCodeView  = obtainView(R.id.verify_code_view);
        containerLayout = obtainView(R.id.containerLayout);
        // The last activity recorded by the application is passed to
        // CommonUtils.setLoginBackground for containerLayout. The step is skipped when no activity
        // is recorded.
        Activity activity = ((BaseApplication)getApplication()).getLastActivity();
        if (activity != null) {
            CommonUtils.setLoginBackground(activity, containerLayout);
        }
        setSaveSelfToApplication(false);
    }

    /**
     * 是否邀请经纪人 进入的界面
     */
    @Autowired
    boolean isBrokerInvite;
     /**
     * 邀请码
     */
    @Autowired
    String mInviteCode;

    @Override
    public void initEvent() {
        // Next is enabled only while the view reports a complete entry. The code field keeps the
        // last complete value, and onClick still rejects a blank one.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                code = verifyCodeView.getEditContent();
                nextTV.setEnabled(true);
                nextTV.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void invalidContent() {
                nextTV.setEnabled(false);
                nextTV.setTextColor(getResources().getColor(R.color.text_item_detail));
            }
        });
        codeBtn.setOnClickListener(this);
        nextTV.setOnClickListener(this);
        closeTV.setOnClickListener(this);

        // The timer runs 60000 ms with a 1000 ms tick, so the resend button counts down for about
        // 60 seconds. It must exist before the getLoginCode call below, which starts it.
        mVerCodeTimer = new TimeCount(60000, 1000);

        // This asks for a login code at once, and its callbacks decide type before the user can
        // press Next.
        getLoginCode();

        verifyCodeView.showInputSoft();
    }

    @Override
    public void onClick(View v) {
        if (v == closeTV){
            finish();
        }else if (v == codeBtn){
            // Resend follows the current type. In register mode it reopens the picture-code step
            // without restarting the countdown; otherwise it requests a new login code and
            // restarts the countdown.
            if (StringUtils.equals(type, REGISTER_TYPE)){
                getRegisterVerCode();
            }else{
                getLoginCode();
            }
        }else if (v == nextTV){
            KeyboardUtils.hideSoftInput(this, v);
            if (StringUtils.isSpace(code)){
                ToastUtil.showShortToastSafe("验证码不能为空");
                return;
            }
            // LOGIN_TYPE logs in directly, while REGISTER_TYPE and WECHAT_TYPE verify the code
            // through doRegister. Any other type value makes the tap do nothing.
            if (StringUtils.equals(type, LOGIN_TYPE)){
                doLogin();
            }else if (StringUtils.equals(type, REGISTER_TYPE) || StringUtils.equals(type, WECHAT_TYPE)){
                doRegister();
            }
        }
    }

    /**
     *  获取登录验证码
     */
    private void getLoginCode() {

        // The countdown starts before the request, so the button locks even if the request fails.
        // Only the picture-code error callbacks reset it early.
        mVerCodeTimer.start();
        GetThirdCodeBean requestBean = new GetThirdCodeBean();
        requestBean.setMobile(phoneNumber);
        String getCodeUrl = "v1/verifications/login";

        ApiHelper.doPost(getCodeUrl, ApiHelper.CreateBody(requestBean),
                new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement jsonElement) {
                        ToastUtil.showShortToastSafe(jsonElement.getAsString());
                        // A successful request means the number can log in with this code, so Next
                        // will call doLogin.
                        type = LOGIN_TYPE;
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // 登录失败走注册接口
                        type = REGISTER_TYPE;
                        // Any failure, whatever its cause, is handled as an unregistered number,
                        // and the picture-code step starts right away.
                        getRegisterVerCode();
                    }
                });
    }

    /**
     * 发送图形验证码
     */
    private void getRegisterVerCode() {

        // The JSON is built by string concatenation with phoneNumber inserted as is, so a null
        // number is sent as the text null.
        String json = "{\"mobile\":\"" + phoneNumber + "\"}";
        String requestUrl = "v1/verifications/picture";

        ApiHelper.doPost(requestUrl, ApiHelper.CreateBody(json),
                new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(final JsonElement jsonElement) {
                        // The response must be an object holding a url string. The file name in
                        // that url later feeds the request key in getRegisterCode.
                        final String url = jsonElement.getAsJsonObject().get("url").getAsString();
                        CodeDialog codeDialog = new CodeDialog.Builder()
                                .setTitle("验证码")
                                .setCodeUrl(url)
                                .setCancelable(false)
                                .setRightText("取消")
                                .setLeftClickListener(new CodeDialog.OnLeftTextClickListener() {
                                    @Override
                                    public void click(String code) {
                                        // Each confirm sends the typed picture code together with
                                        // the same url, which getRegisterCode needs to derive the
                                        // key.
                                        getRegisterCode(url, code);
                                    }
                                })
                                .build(IdentifyCodeActivity.this);
                        codeDialog.show();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Cancelling alone would leave the button disabled on its last countdown
                        // text. Calling onFinish by hand restores the label and re-enables the
                        // button so the user can retry.
                        mVerCodeTimer.cancel();
                        mVerCodeTimer.onFinish();
                    }
                });
    }

    /**
     * 获取注册验证码
     */
    private void getRegisterCode(String url, String pictureCode) {

        String mobile = phoneNumber;
        // The key is the EncryptionUtils HMAC-MD5 string computed from the picture's file name
        // without extension and the mobile, which ties the typed answer to the picture that was
        // shown.
        String name = FileUtil.getFileNameNoExtension(url);
        String key = EncryptionUtils.getHMacMd5Str(name, mobile);

        GetCodeBean getCodeBean = new GetCodeBean();
        getCodeBean.setMobile(mobile);
        getCodeBean.setKey(key);
        getCodeBean.setCode(pictureCode);

        String requestUrl = "v1/verifications/sign-out";
        ApiHelper.doPost(requestUrl, ApiHelper.CreateBody(getCodeBean),
                new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(final JsonElement jsonElement) {
                        // On success only a toast appears, and the countdown started in
                        // getLoginCode keeps running.
                        ToastUtil.showShortToastSafe(jsonElement.getAsString());
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This is the same early reset of the resend button as in
                        // getRegisterVerCode.
                        mVerCodeTimer.cancel();
                        mVerCodeTimer.onFinish();
                    }
                });
    }

    /**
     * 登录
     */
    private void doLogin() {

        String requestUrl = "v1/users/mobile-login";
        LoginBean loginBean = new LoginBean(phoneNumber, code);

        ApiHelper.doPost(requestUrl, ApiHelper.CreateBody(loginBean),
                new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement jsonElement) {

                        // The user must be saved before addAlias, which reads the uid from
                        // UserManager. The token is saved first, since isLogin needs both.
                        UserManager.getInstance().saveToken(jsonElement.getAsJsonObject().get("token").getAsString());
                        UserManager.getInstance().saveUser(jsonElement.getAsJsonObject().toString());

                        //  IM登陆
                        IMManager.getInstance().Login();

                        // This opens the route the user was heading to before login, but only when
                        // one was passed in.
                        if (!StringUtils.isEmpty(path)){
                            ARouter.getInstance().build(path).withTransition(R.anim.anim_window_in, R.anim.anim_window_out).navigation();
                        }
                        // Subscribers such as LoginActivity and this screen's onLoginSuccessEvent
                        // finish on this event, which closes the login screens.
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        UmengPushManger.addAlias(IdentifyCodeActivity.this, UserManager.getInstance().getUid());
                        finish();
                    }
                });
    }

    /**
     * 注册、微信注册
     */
    private void doRegister() {

        // The type field of the bean is filled only in register mode, so a WECHAT_TYPE check sends
        // just the mobile and the code.
        RegisterBean registerBean = new RegisterBean(phoneNumber, code);

          /** 注册操作需要调用验证码接口 传默认为 "type": "register" */
        if (StringUtils.equals(type, REGISTER_TYPE)){
            registerBean.setType("register");
        }

        String requestUrl = "v1/verifications/check-code";
        ApiHelper.doPost(requestUrl, ApiHelper.CreateBody(registerBean),
                new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement jsonElement) {
                        // The isregister value is read as an int, and 0 is the only value acted on
                        // below.
                        int isRegister = jsonElement.getAsJsonObject().get("isregister").getAsInt();

                        // Only a new number in register mode moves on to /login/SetMessage,
                        // carrying the checked code, path, type and invite data. Any other result
                        // leaves this screen open with no further step.
                        if (StringUtils.equals(type, REGISTER_TYPE)
                                && isRegister == 0) {
                            ARouter.getInstance().build("/login/SetMessage")
                                    .withString("mobile", phoneNumber)
                                    .withString("code", code)
                                    .withString("path", path)
                                    .withString("type", type)
                                    .withBoolean("isBrokerInvite", isBrokerInvite)
                                    .withString("mInviteCode", mInviteCode)
                                    .greenChannel()
                                    .navigation();
                            EventBus.getDefault().post(new CertificationFinishEvent());
                            finish();
                        }
                    }
                });
    }

    /**
     * 手机号已注册时提示已自动绑定微信
     */
    private void showUnBindDialog() {
        // The dialog's only button posts LoginSuccessEvent and finishes, the same close-out
        // doLogin ends with, but it stores no token or user.
        SimpleAlertDialog dialog = new SimpleAlertDialog.Builder()
                .setTitle("提示")
                .setMessage("该手机已注册，系统已经自动为您将微信和手机号进行了绑定")
                .setLeftText("直接登录")
                .setLeftClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            EventBus.getDefault().post(new LoginSuccessEvent());
                            finish();
                    }
                }).build(IdentifyCodeActivity.this);
        dialog.show();
    }

    /**
     * The timer drives the resend button. While ticking, the button is disabled and shows the
     * seconds left; when done, it shows its original label and is enabled again.
     */
    class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            codeBtn.setText(getString(R.string.user_get_code));
            codeBtn.setTextColor(getResources().getColor(R.color.white));
            codeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            codeBtn.setEnabled(false);
            codeBtn.setTextColor(getResources().getColor(R.color.text_item_detail));
            // The seconds left are whole numbers truncated down, so 59400 ms shows 59.
            codeBtn.setText(getString(R.string.user_wait_code,millisUntilFinished / 1000));
        }
    }

    /**
     * 登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event){
        // The screen closes on any LoginSuccessEvent, including the one doLogin posts just before
        // its own finish call.
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_identify_code;
    }

    @Override
    public String getPageName() {
        return "验证码填写";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching codeBtn after the screen is gone, and
        // unregistering matches the register call in initView.
        mVerCodeTimer.cancel();
        EventBus.getDefault().unregister(this);
    }
}
