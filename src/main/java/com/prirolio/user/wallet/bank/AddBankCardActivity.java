/*
 * Runs the second step of adding a bank card. The bank name, logo, holder name, ID number and card
 * number arrive as intent extras; the screen shows the bank with the card's last four digits, and
 * the user types a mobile number. Send-code first checks all four details with an external
 * verification endpoint. Only a match asks the backend to text a code and starts a 60-second
 * countdown on the button. Complete posts the card to v1/bankcards, broadcasts BankAddEvent and
 * finishes. onDestroy stops the timer and the pending verification call.
 */
package com.prirolio.user.wallet.bank;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiManager;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.net.api.ApiService;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.BankAddEvent;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/user/AddBankCard")
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The router's injector fills these five fields from the intent extras of the same names;
     * initEvent and both request builders read them.
     */
    @Autowired
    String bankName;
    @Autowired
    String bankLogo;
    @Autowired
    String name;
    @Autowired
    String idCard;
    @Autowired
    String bankCardNo;

    private ImageView bankIcon;
    private TextView bankNameTV;
    private TextView cardNo;
    private EditText mobileET;
    private EditText codeET;
    private TextView sendCodeTV;
    private TextView completeBtn;
    /**
     * The dialog cannot be cancelled and is shown only for the verification call. Each callback
     * path dismisses it: error, match, mismatch and parse failure.
     */
    private ProgressDialog dialog;
    /**
     * The subscription is kept so that onDestroy can unsubscribe and no callback touches a
     * destroyed screen.
     */
    private Subscription subscription;
    private TimeCount mVerCodeTimer;

    @Override
    public int setLayout() {
        return R.layout.user_activity_add_bank_card;
    }

    @Override
    public void initView() {
        super.initView();
        bankIcon = obtainView(R.id.bankIcon);
        bankNameTV = obtainView(R.id.bankNameTV);
        cardNo = obtainView(R.id.cardNo);
        mobileET = obtainView(R.id.mobileET);
        codeET = obtainView(R.id.codeET);
        sendCodeTV = obtainView(R.id.sendCodeTV);
        completeBtn = obtainView(R.id.completeBtn);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);

        // 1000 * 60 gives a 60000 ms countdown that ticks every 1000 ms. It is started only after
        // the backend accepts the SMS request.
        mVerCodeTimer = new TimeCount(1000 * 60, 1000);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        ImageLoaderManager.getInstance().displayImage(bankLogo, bankIcon);
        bankNameTV.setText(bankName);
        // Only the last four characters are shown, so a card number of 6222021234567890 displays
        // as 7890. The code assumes bankCardNo is non-null with at least four characters.
        String no = bankCardNo.substring(bankCardNo.length()-4, bankCardNo.length());
        cardNo.setText(no);
        sendCodeTV.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == sendCodeTV){
            // The phone format is checked locally before any network call, so a bad number never
            // reaches the endpoint.
            if(!StringUtils.isPhoneNumber(mobileET.getText().toString())){
                ToastUtil.showShortToastSafe("手机号码格式不正确！");
                return;
            }
            dialog.show();
            Map<String, String> params = new HashMap<>();
            // The parameter keys realname, idcard, bankcard and mobile are the names the
            // verification endpoint reads. The holder name, ID and card number come from the
            // previous screen.
            params.put("key", "YOUR_JUHE_VERIFY_KEY");
            params.put("realname", name);
            params.put("idcard", idCard);
            params.put("bankcard", bankCardNo);
            params.put("mobile", mobileET.getText().toString());
            // The request runs on a new thread and its results are delivered on the main thread,
            // so the toasts, dialog and sendVerCode in the callbacks run on the UI thread.
            subscription = ApiManager.getInstance()
                    .create(ApiService.class)
                    .doGetOriginal("http://v.juhe.cn/verifybankcard4/query", params)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showShortToastSafe("银行卡信息不匹配");
                            dialog.dismiss();
                        }

                        @Override
                        public void onNext(Object object) {
                            try {
                                // The deserialized object is turned back into JSON with Gson and
                                // parsed with org.json to reach "result". get throws JSONException
                                // when the key is absent, which falls into the catch below.
                                Object result = new JSONObject(new Gson().toJson(object)).get("result");
                                dialog.dismiss();
                                // Only a JSON object result whose res equals "1" counts as a match
                                // and triggers sendVerCode. Any other res value, a non-object
                                // result or a parse error shows the same mismatch toast.
                                if (result != null && result instanceof JSONObject){
                                    JSONObject jsonObject = (JSONObject)result;
                                    String res = jsonObject.getString("res");
                                    if(StringUtils.equals(res, "1")){
                                        sendVerCode();
                                    } else {
                                        ToastUtil.showShortToastSafe("银行卡信息不匹配");
                                    }
                                } else {
                                    ToastUtil.showShortToastSafe("银行卡信息不匹配");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showShortToastSafe("银行卡信息不匹配");
                                dialog.dismiss();
                            }
                        }
                    });

        } else if(v == completeBtn){
            // Complete checks the phone number again, because the field can change after a code
            // was sent.
            if(!StringUtils.isPhoneNumber(mobileET.getText().toString())){
                ToastUtil.showShortToastSafe("手机号码格式不正确！");
                return;
            }
            if(StringUtils.isSpace(codeET.getText().toString())){
                ToastUtil.showShortToastSafe("请填写验证码");
                return;
            }

            // The ID number is not sent in this body; it was used only by the verification step.
            PostBankBean postBankBean = new PostBankBean();
            postBankBean.setBankName(bankName);
            postBankBean.setBankLogo(bankLogo);
            postBankBean.setCardNo(bankCardNo);
            postBankBean.setUserName(name);
            postBankBean.setMobile(mobileET.getText().toString());
            postBankBean.setCode(codeET.getText().toString());

            // The progress subscriber takes this activity as its context. Success shows a toast,
            // broadcasts BankAddEvent and closes the screen.
            ApiHelper.doPost("v1/bankcards", ApiHelper.CreateBody(postBankBean), new ApiProgressResultSubscriber(this) {
                @Override
                public void onResponse(JsonElement data) {
                    ToastUtil.showShortToastSafe("添加成功");
                    // BankListActivity reloads its list and WriteBankMsgActivity finishes when
                    // this event arrives, so both earlier screens update without extra calls.
                    EventBus.getDefault().post(new BankAddEvent());
                    finish();
                }
            });
        }
    }

    private void sendVerCode(){
        // The body is built by concatenation as {"mobile":"<number>"}. The countdown starts only
        // in onResponse, so a failed request leaves the button usable.
        ApiHelper.doPost("v1/verifications/bankcard", ApiHelper.CreateBody("{\"mobile\":\"" + mobileET.getText().toString() + "\"}"), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement data) {
                mVerCodeTimer.start();
            }
        });
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeTV.setText(getString(R.string.user_send_var_code));
            sendCodeTV.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled on every tick so that no second code can be requested during
            // the countdown. onFinish restores its label and enables it again.
            sendCodeTV.setEnabled(false);
            // Integer division turns the remaining milliseconds into whole seconds; for example
            // 59400 ms shows as 59.
            sendCodeTV.setText(getString(R.string.user_wait_bank_code, millisUntilFinished / 1000));
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so that onTick and onFinish stop writing to this activity's
        // views once it is destroyed.
        if (mVerCodeTimer != null) {
            mVerCodeTimer.cancel();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "添加银行卡";
    }
}
