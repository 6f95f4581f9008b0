/*
 * Lets the user turn a coin balance into a cash withdrawal through Alipay, WeChat or a bank card.
 * The fee and the coin-to-money ratio arrive from the server in loadData, and the balance comes
 * from the cached user in onResume. afterTextChanged combines the three to preview the payout in
 * moneyTV as the amount is typed. Picking a channel sets type and re-runs the preview. The
 * withdraw button then either posts a WeChat withdrawal directly or routes to an account or card
 * list, carrying the coin amount.
 */
package com.prirolio.user.wallet.withdraw;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.util.SpliceUtils;
import com.prirolio.user.R;

import java.math.BigDecimal;
import java.math.MathContext;

@Route(path = "/user/WithDraw")
public class WithdrawActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Channel codes held in type; 0, the starting value, means no channel is chosen, so the
     * withdraw button does nothing until one is picked.
     */
    private final int ALI_TYPE = 1, WE_CHAT_TYPE = 2, BANK_TYPE = 3;
    /**
     * Server fee ratio times 100, so a ratio of 0.05 is stored as 5; used as a percentage in the
     * tip text and the bank-card preview.
     */
    private float fee;
    /**
     * Coins per unit of money; the preview divides the coin count by it.
     */
    private float ratio;
    private int type = 0;
    private TextView tipTV;
    private EditText coinET;
    private TextView allTV, moneyTV, withdrawTV;
    private LinearLayout bankLayout, weChatLayout, aliLayout;
    private ImageView aliSelIcon, weChatSelIcon, bankSelIcon;
    /**
     * Upper bound for the amount field, refreshed from the cached user on each resume.
     */
    private int currentBalance = 0;
    /**
     * Null until the bank-card request returns; the withdraw button and the preview both wait for
     * it.
     */
    private WithdrawBean bean;


    @Override
    public void initView() {
        super.initView();
        tipTV = obtainView(R.id.tipTV);
        coinET = obtainView(R.id.coinET);
        allTV = obtainView(R.id.allTV);
        moneyTV = obtainView(R.id.moneyTV);
        aliLayout = obtainView(R.id.aliLayout);
        aliSelIcon = obtainView(R.id.aliSelIcon);
        weChatLayout = obtainView(R.id.weChatLayout);
        weChatSelIcon = obtainView(R.id.weChatSelIcon);
        bankLayout = obtainView(R.id.bankLayout);
        bankSelIcon = obtainView(R.id.bankSelIcon);
        withdrawTV = obtainView(R.id.withdrawTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        coinET.addTextChangedListener(this);
        allTV.setOnClickListener(this);

        aliLayout.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        withdrawTV.setOnClickListener(this);

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a cached user, currentBalance keeps its earlier value (0 on the first resume),
        // and typed amounts are clamped to it.
        if (UserManager.getInstance().getUser() != null) {
            UserBean userBean = UserManager.getInstance().getUser();
            currentBalance = userBean.getBalance();
            coinET.setHint(SpliceUtils.spliceWallet(currentBalance));
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        ApiHelper.doGet("v1/bankcards/one", new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                // Parses the response, and fee and ratio are derived from it; until this runs,
                // bean stays null and the preview is not computed.
                bean = new Gson().fromJson(json, new TypeToken<WithdrawBean>() {
                }.getType());
                fee = bean.getFeeRotio() * 100;
                ratio = bean.getCoinRatio();
                // The tip is formatted with the percentage, e.g. 5.0 for a server ratio of 0.05.
                tipTV.setText(getString(R.string.user_coin_withdraw_tip, fee));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == allTV) {
            // Fills the field with the whole cached balance, which runs afterTextChanged and
            // updates the preview.
            coinET.setText(String.valueOf(UserManager.getInstance().getUser().getBalance()));
        } else if (v == aliLayout) {
            type = ALI_TYPE;
            setIcon();
            // Setting the text to itself fires afterTextChanged again, so the preview is
            // recomputed with the new channel's formula; the two branches below do the same.
            coinET.setText(coinET.getText());
        } else if (v == weChatLayout) {
            type = WE_CHAT_TYPE;
            setIcon();
            coinET.setText(coinET.getText());
        } else if (v == bankLayout) {
            type = BANK_TYPE;
            setIcon();
            coinET.setText(coinET.getText());
        } else if (v == withdrawTV) {
            // Ignored until loadData has filled bean.
            if (bean == null) {
                return;
            }
            if (StringUtils.isSpace(coinET.getText().toString())) {
                ToastUtil.showShortToastSafe("请输入要提现的夜币个数");
            } else {
                // Alipay and bank card go to a list screen that takes the coin amount along;
                // WeChat is posted from here. With no channel picked, nothing happens.
                if (type == ALI_TYPE) {
                    ARouter.getInstance().build("/user/AliAccountList")
                            .withString("coin", coinET.getText().toString())
                            .navigation(this);
                } else if (type == WE_CHAT_TYPE) {
                    withdrawWeChatMethod(coinET.getText().toString());
                } else if (type == BANK_TYPE) {
                    ARouter.getInstance().build("/user/BankList")
                            .withBoolean("isChoose", false)
                            .withString("coin", coinET.getText().toString())
                            .navigation(this);
                }
            }
        }
    }

    /**
     * 选中状态
     */
    private void setIcon() {
        // Resets all three icons before marking the chosen one, so exactly one shows as selected
        // once type is set.
        aliSelIcon.setImageResource(R.drawable.content_icon_select_circle);
        weChatSelIcon.setImageResource(R.drawable.content_icon_select_circle);
        bankSelIcon.setImageResource(R.drawable.content_icon_select_circle);
        if (type == ALI_TYPE) {
            aliSelIcon.setImageResource(R.drawable.content_icon_select_circle_sel);
        }
        if (type == WE_CHAT_TYPE) {
            weChatSelIcon.setImageResource(R.drawable.content_icon_select_circle_sel);
        }
        if (type == BANK_TYPE) {
            bankSelIcon.setImageResource(R.drawable.content_icon_select_circle_sel);
        }
    }

    /**
     * 微信提现
     */
    private void withdrawWeChatMethod(final String coinStr) {
        PostWithdrawBean postBean = new PostWithdrawBean();
        postBean.setCount(coinStr);
        postBean.setType("WECHAT");
        // The coin count is sent as the raw text of the field.
        ApiHelper.doPost("v1/balance/withdraw", ApiHelper.CreateBody(postBean), new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                if (UserManager.getInstance().getUser() != null) {
                    // On success, the cached balance is reduced locally by the withdrawn amount
                    // and saved back as JSON; parseInt expects a whole number here.
                    int coin = Integer.parseInt(coinStr);
                    UserBean userBean = UserManager.getInstance().getUser();
                    userBean.setBalance(userBean.getBalance() - coin);
                    UserManager.getInstance().saveUser(new Gson().toJson(userBean));
                }

                // The response's balance_id keys the progress screen's record lookup, and
                // isShowConfirm makes that screen show its close button; this form then finishes.
                String balanceId = json.getAsJsonObject().get("balance_id").getAsString();

                ARouter.getInstance().build("/user/WithdrawProgress")
                        .withString("balanceId", balanceId)
                        .withBoolean("isShowConfirm", true).navigation();
                finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Amounts above currentBalance are replaced by the balance itself, and setText re-enters
        // this method with the clamped value, which then reaches the preview branches. E.g. with a
        // balance of 500, typing 800 leaves 500.
        if (!StringUtils.isSpace(s.toString()) && new BigDecimal(s.toString()).compareTo(new BigDecimal(currentBalance)) > 0) {
            s.clear();
            coinET.setText(String.valueOf(currentBalance));
        } else {
            String text = s.toString();
            int len = s.toString().length();
            if (StringUtils.isSpace(text)) {
                s.clear();
                moneyTV.setText("");
            } else if (len == 1 && text.equals("0")) {
                s.clear();
                moneyTV.setText("");
            } else if (text.equals("0.00") || bean == null) {
                return;
            } else {
                if (StringUtils.isSpace(text)) {
                    return;
                }
                int coin = Integer.parseInt(text);
                // Bank-card payouts deduct the fee: coin / ratio × (100 − fee) / 100, rounded down
                // to 2 decimals. E.g. 1000 coins, ratio 10, fee 5: 100 × 0.95 = 95.0.
                if (type == BANK_TYPE) {
                    String feeTemp = String.valueOf(100 - fee);
                    BigDecimal coinB = new BigDecimal(coin);
                    BigDecimal ratioB = new BigDecimal(ratio);
                    // movePointLeft(2) turns the percentage 95 into 0.95; this local fee shadows
                    // the field.
                    BigDecimal fee = new BigDecimal(feeTemp).movePointLeft(2);
                    float price = coinB.divide(ratioB, MathContext.DECIMAL64).multiply(fee).setScale(2, BigDecimal.ROUND_DOWN).floatValue();

                    moneyTV.setText(String.valueOf(price));
                } else {
                    BigDecimal coinB = new BigDecimal(coin);
                    BigDecimal ratioB = new BigDecimal(ratio);

                    // DECIMAL64 keeps the division from throwing on non-terminating quotients such
                    // as 100 / 3.
                    float price = coinB.divide(ratioB, MathContext.DECIMAL64).setScale(2, BigDecimal.ROUND_DOWN).floatValue();

                    moneyTV.setText(String.valueOf(price));
                }
            }
        }
    }


    @Override
    public int setLayout() {
        return R.layout.user_activity_withdraw;
    }

    @Override
    public String getPageName() {
        return "夜币提现";
    }
}
