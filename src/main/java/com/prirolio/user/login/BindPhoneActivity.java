/*
 * Lets the signed-in user attach a mobile number by typing it, requesting a verification code and
 * submitting both to the bind-mobile endpoint. Text watchers on the phone and code fields set the
 * enabled state and colour of the code and bind buttons, and onClick checks the input again before
 * any request. Requesting a code starts a 60-second TimeCount that locks the code button; a
 * network error or a "number already bound" reply stops it early. initEvent uses the views that
 * initView obtained, so it must run after initView. On a successful bind, the cached user gets the
 * new mobile and is saved before the screen closes.
 */
package com.prirolio.user.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.ui.TopBar.Menu;
import com.prirolio.user.R;
import com.prirolio.user.login.model.GetThirdCodeBean;

import okhttp3.RequestBody;

@Route(path = "/user/BindPhone")
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, TopBar.OnMenuClickListener {
    private TopBar topBar;
    private Button bindBtn;
    /**
     * Modal progress shown while the bind request runs; touches outside and back cannot close it,
     * so only the request callbacks dismiss it.
     */
    private ProgressDialog dialog;
    /**
     * Created in initEvent, then started by getLoginCode, stopped early by showBindDialog and the
     * code request's onError, and cancelled in onDestroy.
     */
    private TimeCount mVerCodeTimer;
    private EditText phoneET;
    private RelativeLayout clearBtn;
    private TextView codeBtn;
    private EditText codeET;

    @Override
    public void initView() {
        super.initView();
        topBar = obtainView(R.id.topBar);
        bindBtn = obtainView(R.id.bindBtn);
        bindBtn.setOnClickListener(this);
        phoneET = obtainView(R.id.phoneET);
        clearBtn =obtainView(R.id.clearBtn);
        codeBtn = obtainView(R.id.codeBtn);
        codeET = obtainView(R.id.codeET);

        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        Menu menu = topBar.getMenu();
        menu.addMenu(new Menu.Builder(R.id.menu_cancel)
                .gravity(Gravity.START)
                .title("取消")
                .titleColor(R.color.white)
                .build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);


        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the phone field has text.
                if (s.length() > 0){
                    clearBtn.setVisibility(View.VISIBLE);
                }else {
                    clearBtn.setVisibility(View.GONE);
                }
                // This checks only the length, e.g. 10 characters keeps the code button disabled.
                // The real format check is StringUtils.isPhoneNumber in onClick.
                if (s.length() == 11){
                    codeBtn.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.white));
                    codeBtn.setEnabled(true);
                }else {
                    codeBtn.setTextColor(ContextCompat.getColor(BindPhoneActivity.this,R.color.text_item_detail));
                    codeBtn.setEnabled(false);
                }
                // Bind needs a full-length phone number and a non-empty code when the phone text
                // changes.
                if (s.length() == 11 && codeET.getText().length() > 0){
                    bindBtn.setEnabled(true);
                    bindBtn.setTextColor(getResources().getColor(R.color.white));
                }else {
                    bindBtn.setEnabled(false);
                    bindBtn.setTextColor(getResources().getColor(R.color.text_item_detail));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        codeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the code text changes, any non-empty phone text is enough to enable bind.
                // onClick still rejects a badly formatted number.
                if (phoneET.getText().length() > 0 && s.length() > 0){
                    bindBtn.setEnabled(true);
                    bindBtn.setTextColor(getResources().getColor(R.color.white));
                }else {
                    bindBtn.setEnabled(false);
                    bindBtn.setTextColor(getResources().getColor(R.color.text_item_detail));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearBtn.setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);

        // 60000 ms in total with a tick every 1000 ms, so the button counts down once per second.
        mVerCodeTimer = new TimeCount(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. bindBtn is registered twice, but the listener is the same
        // object, so a tap is still handled once.
        if (v == clearBtn){
            phoneET.setText("");
        }else if (v == codeBtn){
            KeyboardUtils.hideSoftInput(BindPhoneActivity.this, v);
            // A number that fails validation shows a toast and sends no code request.
            if (!StringUtils.isPhoneNumber(phoneET.getText().toString())) {
                ToastUtil.showShortToastSafe("手机号码格式不正确！");
            } else {
                getLoginCode();
            }
        }else if (v == bindBtn){
            KeyboardUtils.hideSoftInput(BindPhoneActivity.this, v);
            if (!StringUtils.isPhoneNumber(phoneET.getText().toString())) {
                ToastUtil.showShortToastSafe("手机号码格式不正确！");
            } else if (StringUtils.isSpace(codeET.getText().toString())) {
                ToastUtil.showShortToastSafe("验证码不能为空");
            } else {
                bindPhone();
            }
        }
    }


    private void bindPhone(){
        dialog.show();
        dialog.setMessage("正在绑定");
        JsonObject params = new JsonObject();
        params.addProperty("mobile", phoneET.getText().toString());
        params.addProperty("code", codeET.getText().toString());
        RequestBody body = ApiHelper.CreateBody(params.toString());
        // Posts a JSON body with mobile and code. The reply is read as a plain string.
        ApiHelper.doPost("v1/users/bind-mobile", body, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // Any reply other than "SUCCESS" shows the dialog saying the number belongs to
                // another account. A network error only dismisses the progress dialog.
                if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                    dialog.dismiss();
                    // Updates and persists the cached user as Gson JSON, so the stored profile
                    // carries the new mobile after this screen finishes.
                    UserBean user = UserManager.getInstance().getUser();
                    user.setMobile(phoneET.getText().toString());
                    UserManager.getInstance().saveUser(new Gson().toJson(user));
                    ToastUtil.showShortToastSafe("绑定成功");
                    finish();
                }else {
                    dialog.dismiss();
                    showFailDialog();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dialog.dismiss();
            }
        });


    }


    private void getLoginCode() {
        // The timer starts before the request is sent, so the button locks at once. The failure
        // paths below unlock it again.
        mVerCodeTimer.start();
            GetThirdCodeBean getThirdCodeBean = new GetThirdCodeBean();
            getThirdCodeBean.setMobile(phoneET.getText().toString());
            String getCodeUrl = "v1/verifications/third-code";
            getThirdCodeBean.setType("wechat");
        RequestBody body = ApiHelper.CreateBody(getThirdCodeBean);


        ApiHelper.doPost(getCodeUrl, body, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // The reply must be an object with isbind and message. An isbind of 1 opens the
                // already-bound dialog; any other value just shows message as a toast.
                int isBind = json.getAsJsonObject().get("isbind").getAsInt();
                String message = json.getAsJsonObject().get("message").getAsString();
                if(isBind == 1){
                    showBindDialog();
                }else {
                    ToastUtil.showShortToastSafe(message);
                }

            }
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // CountDownTimer.cancel does not call onFinish, so it is called here to restore
                // the button text and enable the button.
                mVerCodeTimer.cancel();
                mVerCodeTimer.onFinish();
            }
        });
    }

    private void showBindDialog(){
        // Stops the countdown and restores the button, so the user can request a code again after
        // dismissing the dialog.
        mVerCodeTimer.cancel();
        mVerCodeTimer.onFinish();
        new SimpleAlertDialog.Builder()
                .setTitle("提示")
                .setMessage("该手机号已被其他微信绑定，你可以使用手机号直接登录")
                .setLeftText("取消")
                .setRightText("确定")
                .setRightClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming opens the phone login route with a type extra. greenChannel
                        // skips ARouter interceptors for this jump.
                        ARouter.getInstance().build("/login/PhoneLogin").withString("type","LOGIN_TYPE").greenChannel().navigation();
                    }
                })
                .build(this).show();
    }

    private void showFailDialog(){
        new SimpleAlertDialog.Builder()
                .setTitle("提示")
                .setMessage("该手机已被其他注册用户绑定")
                .build(this).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to codeBtn after the activity is gone.
        mVerCodeTimer.cancel();
    }


    @Override
    public boolean onMenuClick(Menu menu) {
        // Only the cancel menu is consumed; any other menu id returns false.
        if (menu.id == R.id.menu_cancel){
            finish();
            return true;
        }
        return false;
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_bind_phone;
    }

    @Override
    public String getPageName() {
        return "绑定手机";
    }


    /**
     * An inner class so the callbacks can reach codeBtn and getString of the enclosing activity.
     */
    class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeBtn.setText(getString(R.string.user_get_code));
            codeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeBtn.setEnabled(false);
            // The remaining time is shown in whole seconds, e.g. 45300 ms becomes 45 in the
            // user_wait_code text.
            codeBtn.setText(getString(R.string.user_wait_code, (millisUntilFinished / 1000)));
        }

    }
}
