/*
 * Runs the first step of adding a bank card: collecting the holder name, ID number and card
 * number. Once all three are filled in, the card number is sent to an external card-detection
 * endpoint. When its result gives both a bank name and a logo, AddBankCard opens with those plus
 * the three inputs. The screen stays open behind the next step and closes only when BankAddEvent
 * reports the card was saved. onDestroy unsubscribes the pending call and unregisters from the
 * event bus.
 */
package com.prirolio.user.wallet.bank;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiManager;
import com.selvenor.net.api.ApiService;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.BankAddEvent;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/user/WriteBankMsg")
public class WriteBankMsgActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameET;
    private EditText idCardET;
    private EditText cardNoET;
    private TextView nextTV;
    private ProgressDialog dialog;
    private Subscription subscription;

    @Override
    public int setLayout() {
        return R.layout.user_activity_write_bank_msg;
    }

    @Override
    public void initView() {
        super.initView();
        // Registration in initView keeps this screen listening while AddBankCard sits on top, so
        // it can close itself after a successful add.
        EventBus.getDefault().register(this);
        nameET = obtainView(R.id.nameET);
        idCardET = obtainView(R.id.idCardET);
        cardNoET = obtainView(R.id.cardNoET);
        nextTV = obtainView(R.id.nextTV);

        // The dialog cannot be cancelled and covers the detection call; each outcome dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        nextTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only nextTV has this listener, so no view check is needed. The checks run as name, ID,
        // then card number, and the first blank field stops with its own toast.
        if(StringUtils.isSpace(nameET.getText().toString())){
            ToastUtil.showShortToastSafe("请输入持卡人真实姓名");
            return;
        }
        if(StringUtils.isSpace(idCardET.getText().toString())){
            ToastUtil.showShortToastSafe("请输入完整身份证号码");
            return;
        }
        if(StringUtils.isSpace(cardNoET.getText().toString())){
            ToastUtil.showShortToastSafe("请输入完整银行卡卡号");
            return;
        }
        dialog.show();
        Map<String, String> params = new HashMap<>();
        // Only the card number goes to this endpoint; the name and ID are passed on untouched for
        // the next screen's verification.
        params.put("key", "YOUR_JUHE_BANKCARD_KEY");
        params.put("cardid", cardNoET.getText().toString());
        subscription = ApiManager.getInstance()
                .create(ApiService.class)
                .doGetOriginal("http://detectionBankCard.api.juhe.cn/bankCard", params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToastSafe("银行卡号错误");
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(Object object) {
                        try {
                            // The response object is turned back into JSON with Gson so org.json
                            // can read the nested "result" object.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(object));
                            JSONObject result = jsonObject.optJSONObject("result");
                            String bankName = result.optString("bank");
                            String bankLogo = result.optString("logo");
                            // Both the bank name and the logo must be non-blank. Either missing is
                            // treated as a bad card number, and the screen stays here.
                            if(StringUtils.isSpace(bankName) || StringUtils.isSpace(bankLogo)){
                                ToastUtil.showShortToastSafe("银行卡号错误");
                                dialog.dismiss();
                                return;
                            }
                            dialog.dismiss();

                            // These extra keys match the fields AddBankCardActivity's injector
                            // reads, so renaming one side breaks the handoff.
                            ARouter.getInstance()
                                    .build("/user/AddBankCard")
                                    .withString("bankName", bankName)
                                    .withString("bankLogo", bankLogo)
                                    .withString("name", nameET.getText().toString())
                                    .withString("idCard", idCardET.getText().toString())
                                    .withString("bankCardNo", cardNoET.getText().toString())
                                    .navigation();

                        } catch (JSONException e) {
                            // A response that does not parse as a JSON object ends up here and is
                            // reported as a bad card number.
                            e.printStackTrace();
                            Log.i("wison", e.toString());
                            ToastUtil.showShortToastSafe("银行卡号错误");
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankAddEvent(BankAddEvent event){
        // Finishing on this event removes the entry form from the back stack once the card has
        // been saved.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing after the base teardown still stops any late callback from showing toasts
        // or navigating from a destroyed screen.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "填写银行卡信息";
    }
}
