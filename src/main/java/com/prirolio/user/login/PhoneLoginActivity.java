/*
 * Phone-number entry screen for login or registration, reached through the "/login/PhoneLogin"
 * route. It enables the login button only at exactly 11 characters. A valid number is sent on to
 * the "/login/IdentifyCode" screen along with the post-login route and any invite code found on
 * the clipboard. A debug-only test number instead logs in directly through the API. WeChat login
 * is started through ShareManager, and its result comes back as a WechatLoginEvent on the
 * EventBus. The screen closes itself on WeChat, certification or login-success events, so it stays
 * registered from initView until onDestroy.
 */
package com.prirolio.user.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.BaseApplication;
import com.selvenor.constant.AppConstants;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.baseres.event.LoginSuccessEvent;
import com.prirolio.baseres.event.WechatLoginEvent;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.baseres.util.CommonUtils;
import com.prirolio.user.R;
import com.prirolio.user.login.model.LoginBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/login/PhoneLogin")
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the "type" extra to the SetMessage screen when the user arrives from WeChat login.
     */
    public static final String WECHAT_TYPE = "WECHAT_TYPE";
    public static final String REGISTER_TYPE = "REGISTER_TYPE";
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    private View containerLayout;
    private EditText phoneET;
    private RelativeLayout clearBtn;
    private TextView loginBtn;
    private View wechatLoginLayout;
    private TextView closeTV;
    private TextView agreementTV;

    @Override
    public void initView() {
        super.initView();
        // Balanced by unregister in onDestroy; without this the @Subscribe methods below never
        // receive events.
        EventBus.getDefault().register(this);
        containerLayout = obtainView(R.id.containerLayout);
        wechatLoginLayout = obtainView(R.id.wechatLoginLayout);
        closeTV = obtainView(R.id.closeTV);
        phoneET = obtainView(R.id.phoneET);
        clearBtn = obtainView(R.id.clearBtn);
        loginBtn = obtainView(R.id.loginBtn);
        agreementTV = obtainView(R.id.agreementTV);
        // The background is derived from the previously recorded activity and is left unchanged
        // when none is recorded.
        Activity activity = ((BaseApplication) getApplication()).getLastActivity();
        if (activity != null) {
            CommonUtils.setLoginBackground(activity, containerLayout);
        }
        setSaveSelfToApplication(false);
    }

    @Override
    public void initEvent() {
        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible whenever the field holds at least one character.
                if (s.length() > 0)
                    clearBtn.setVisibility(View.VISIBLE);
                else
                    clearBtn.setVisibility(View.GONE);

                // Only the length is checked here: 10 or 12 characters keep the button disabled,
                // while 11 enables it; the real format check waits for the click.
                if (s.length() == 11) {
                    loginBtn.setTextColor(getResources().getColor(R.color.white));
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setTextColor(getResources().getColor(R.color.text_item_detail));
                    loginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        wechatLoginLayout.setOnClickListener(this);
        closeTV.setOnClickListener(this);
        agreementTV.setOnClickListener(this);
        // The clipboard is read once, so a code copied after this point is not picked up.
        getInviteCode();
    }

    @Override
    public void onClick(View v) {
        if (v == agreementTV) {
            // The agreement URL carries formal=1 in release builds and formal=0 in debug builds.
            boolean isForm = !AppConstants.isDebug;
            ARouter.getInstance().build("/common/browser")
                    .withString("linkURL", "http://www.app.example/pages/agreement" + "?id=register&formal=" + (isForm ? 1 : 0))
                    .withBoolean("notShare", true)
                    .greenChannel()
                    .navigation();
        } else if (v == closeTV) {
            finish();
        } else if (v == clearBtn) {//清除按钮
            // Setting empty text fires onTextChanged, which hides this button and disables login
            // again.
            phoneET.setText("");
        } else if (v == wechatLoginLayout) {//微信登录
            // The dialog cannot be closed by back or outside taps; it is handed to ShareManager
            // together with the login request.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            ShareManager.getInstance(this).WeChatLogin(progressDialog);
        } else if (v == loginBtn) {
            KeyboardUtils.hideSoftInput(this, v);
            String phoneNumber = phoneET.getText().toString();
            // In debug builds only, the fixed test number skips the SMS-code screen and logs in at
            // once.
            if (AppConstants.isDebug && StringUtils.equals("11111111111", phoneNumber)) {//测试用
                doTestLogin(phoneNumber);
            } else if (!StringUtils.isPhoneNumber(phoneNumber)) {
                ToastUtil.showShortToastSafe("手机号码格式不正确！");
            } else {
                // Forwards the post-login route and the invite data; mInviteCode may be null and
                // isBrokerInvite false when the clipboard held no code.
                ARouter.getInstance()
                        .build("/login/IdentifyCode")
                        .withTransition(R.anim.anim_window_in, R.anim.anim_window_out)
                        .withString("phoneNumber", phoneNumber)
                        .withString("path", path)
                        .withBoolean("isBrokerInvite", isBrokerInvite)
                        .withString("mInviteCode", mInviteCode)
                        .greenChannel()
                        .navigation();
            }
        }
    }

    /**
     * Posts the number with a fixed code to the mobile-login endpoint. On success it stores the
     * token and the whole response as the user, logs into IM, opens path if one was given, then
     * broadcasts LoginSuccessEvent and closes.
     */
    private void doTestLogin(String phoneNumber) {
        ApiResultSubscriber subscriber = new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement result) {
                // The response must be a JSON object holding a string "token" field.
                UserManager.getInstance().saveToken(result.getAsJsonObject().get("token").getAsString());
                UserManager.getInstance().saveUser(result.getAsJsonObject().toString());
                IMManager.getInstance().Login();//登陆IM
                // With a null or empty path, no screen is opened and only the event and finish
                // follow.
                if (!StringUtils.isEmpty(path)) {
                    ARouter.getInstance()
                            .build(path)
                            .withTransition(R.anim.anim_window_in, R.anim.anim_window_out)
                            .navigation();
                }
                // Posted after the token and user are saved, so subscribers run with the new login
                // state already stored.
                EventBus.getDefault().post(new LoginSuccessEvent());
                PhoneLoginActivity.this.finish();
            }
        };
        ApiHelper.doPost("v1/users/mobile-login", ApiHelper.CreateBody(new LoginBean(phoneNumber, "1111")), subscriber);
    }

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
     * Route to open after a successful login; it is passed on to the next login screens unchanged.
     */
    @Autowired
    String path;

    /**
     * Holds the six characters after an invite marker on the clipboard, or null when no marker
     * matched.
     */
    String mInviteCode;
    /**
     * Is true only when the code came from the broker marker.
     */
    private boolean isBrokerInvite;
    private void getInviteCode() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard holds no text, both invite fields keep their defaults.
        if (cm.hasText()) {
            CharSequence text = cm.getText();
            String content = text.toString();
            // The lookbehind takes exactly six characters after the marker: for
            // "a?station_invite_code=AB12CDxy" the match is "AB12CD"; with fewer than six
            // characters after the marker, nothing matches.
            Pattern pgenertal = Pattern.compile("(?<=station_invite_code=).{6}");
            Matcher mgenertal = pgenertal.matcher(content);
            if (mgenertal.find()) {
                mInviteCode = mgenertal.group();
                isBrokerInvite = false;
            } else {
                Pattern pbroker = Pattern.compile("(?<=station_broker_code=).{6}");
                Matcher mbroker = pbroker.matcher(content);
                if (mbroker.find()) {
                    mInviteCode = mbroker.group();
                    isBrokerInvite = true;
                }
            }
            LogUtil.i("devlog", "mInviteCode=" + mInviteCode + " - isBrokerInvite=" + isBrokerInvite);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoginEvent(WechatLoginEvent event) {
        // A non-registered WeChat account goes to SetMessage with its WeChat profile; in both
        // cases this screen then closes.
        if (!event.isRegister()) {
            ARouter.getInstance()
                    .build("/login/SetMessage")
                    .withTransition(R.anim.anim_window_in, R.anim.anim_window_out)
                    .withString("unionId", event.getUnionId())
                    .withString("openId", event.getWxId())
                    .withString("wxNick", event.getName())
                    .withString("gender", event.getGender())
                    .withString("iconUrl", event.getIconUrl())
                    .withString("path", path)
                    .withString("type", WECHAT_TYPE)
                    .withBoolean("isBrokerInvite", isBrokerInvite)
                    .withString("mInviteCode", mInviteCode)
                    .greenChannel()
                    .navigation();
        }
        finish();
    }

    /**
     * The screen also closes when certification finishes elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationFinishEvent(CertificationFinishEvent event) {
        finish();
    }

    /**
     * Any LoginSuccessEvent closes this screen, including the one posted by doTestLogin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_phone_login;
    }

    @Override
    public String getPageName() {
        return "手机 登录/注册";
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching this activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
