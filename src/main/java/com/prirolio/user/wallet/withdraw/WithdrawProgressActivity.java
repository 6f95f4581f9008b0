/*
 * Shows the status of one withdrawal record, fetched by balanceId, as an amount and fee breakdown,
 * the payout channel and a step timeline. balanceId must be set before initEvent runs, because
 * loadData builds the request path from it. The confirm button is shown only when the caller
 * passes isShowConfirm. That button and the service button are the screen's two actions: closing
 * the page or opening a support chat.
 */
package com.prirolio.user.wallet.withdraw;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.util.SpliceUtils;
import com.prirolio.user.R;

@Route(path = "/user/WithdrawProgress")
public class WithdrawProgressActivity extends BaseActivity implements View.OnClickListener {
    @Autowired
    boolean isShowConfirm = false;
    @Autowired
    String balanceId;
    private TextView coinTV, feeTV, serviceTV, confirmTV, moneyTV, bankTV, bankDescTV;
    private TextView step1Time, step2Time, statusTV, endTime;
    private View line;
    private ImageView endIcon;

    @Override
    public void initView() {
        super.initView();
        coinTV = obtainView(R.id.coinTV);
        feeTV = obtainView(R.id.feeTV);
        moneyTV = obtainView(R.id.moneyTV);
        bankTV = obtainView(R.id.bankTV);
        bankDescTV = obtainView(R.id.bankDescTV);
        step1Time = obtainView(R.id.step1Time);
        step2Time = obtainView(R.id.step2Time);
        line = obtainView(R.id.line);
        endIcon = obtainView(R.id.endIcon);
        statusTV = obtainView(R.id.statusTV);
        endTime = obtainView(R.id.endTime);
        serviceTV = obtainView(R.id.serviceTV);
        confirmTV = obtainView(R.id.confirmTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // When false, the confirm button keeps whatever visibility the layout gives it.
        if (isShowConfirm) {
            confirmTV.setVisibility(View.VISIBLE);
        }
        serviceTV.setOnClickListener(this);
        confirmTV.setOnClickListener(this);

        loadData();
    }

    private void loadData() {
        ApiHelper.doGet("v1/drawcash/info/" + balanceId, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                WithdrawProgressBean bean = new Gson().fromJson(json, new TypeToken<WithdrawProgressBean>() {
                }.getType());
                coinTV.setText(SpliceUtils.spliceWallet(bean.getNumber()));
                feeTV.setText(getString(R.string.user_withdraw_formalities, bean.getFee()));
                moneyTV.setText(getString(R.string.price_tag, bean.getTransfer()));
                // Cleared first, so non-bank records show no account line.
                bankTV.setText("");
                if (TextUtils.equals(bean.getType(), "BANKCARD")) {
                    bankDescTV.setText(getResources().getString(R.string.user_withdraw_bank));
                    // Without a receiving account, the account line stays empty.
                    if (bean.getRecvAccount() != null) {
                        String cardNo = bean.getRecvAccount().getCardNo();
                        if (!TextUtils.isEmpty(cardNo)) {
                            // Only the last four digits of the card are shown; a shorter non-empty
                            // number is shown whole.
                            if (cardNo.length() >= 4) {
                                cardNo = cardNo.substring(cardNo.length() - 4);
                            }
                        }
                        bankTV.setText(getString(R.string.user_withdraw_bank_format, bean.getRecvAccount().getBankName(), cardNo));
                    }
                } else if (TextUtils.equals(bean.getType(), "WECHAT")) {
                    bankDescTV.setText(getResources().getString(R.string.user_withdraw_wechat));
                } else {
                    bankDescTV.setText(getResources().getString(R.string.user_withdraw_ali));
                }
                // Both steps show the record's creation time, formatted as month-day hour:minute.
                step1Time.setText(TimeUtils.UTC2String(bean.getCreatedAt(), "MM-dd HH:mm"));
                step2Time.setText(TimeUtils.UTC2String(bean.getCreatedAt(), "MM-dd HH:mm"));

                // Only SUCCESS and FAIL change the final step, coloring the line and badge green
                // or red. Any other status leaves the line, icon and text as the layout sets them,
                // and the end time also uses the creation time.
                switch (bean.getStatus()) {
                    case "SUCCESS":
                        line.setBackgroundColor(Color.parseColor("#8CD452"));
                        endIcon.setBackgroundResource(R.drawable.badge_green);
                        statusTV.setText("平台转账成功");
                        endTime.setText(TimeUtils.UTC2String(bean.getCreatedAt(), "MM-dd HH:mm"));
                        break;
                    case "FAIL":
                        line.setBackgroundColor(Color.parseColor("#FF5833"));
                        endIcon.setBackgroundResource(R.drawable.badge_red);
                        statusTV.setText("提现失败，请联系客服");
                        endTime.setText(TimeUtils.UTC2String(bean.getCreatedAt(), "MM-dd HH:mm"));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == confirmTV) {
            finish();
        } else if (v == serviceTV) {
            // Opens a private chat with the superadmin account, titled as customer service.
            IMManager.getInstance().startPrivateSessionWithTitle(this, "superadmin", "夜站客服");
        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_withdraw_progress;
    }

    @Override
    public String getPageName() {
        return "夜币提现进度";
    }
}
