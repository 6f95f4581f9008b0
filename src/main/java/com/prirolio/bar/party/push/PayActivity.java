/*
 * Lets the user pay an order with Alipay or WeChat and returns the outcome to its caller. It shows
 * the fee, keeps the chosen method in payType (Alipay unless WeChat is tapped), and on pay hands
 * orderId and a shared progress dialog to the matching helper. The result arrives later as a
 * PayResultEvent on EventBus, and a success sets RESULT_OK and closes the screen. Leaving through
 * the back key or the top-bar back asks for confirmation first, then returns RESULT_CANCELED.
 */
package com.prirolio.bar.party.push;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.utils.ToastUtil;
import com.prirolio.bar.R;
import com.prirolio.baseres.alipay.AliPayHelper;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.wechatpay.WeChatPayHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bar/PartyPay")
public class PayActivity extends BaseActivity implements View.OnClickListener,
        TopBar.OnMenuClickListener {
    @Autowired
    String orderId;
    @Autowired
    double fee;
    private ImageView aliPayCheckIcon, weChatCheckIcon;
    private TextView payTV, priceTV;
    private LinearLayout aliPayLayout, weChatLayout;
    /**
     * payType is only ever given these two constants, so exactly one helper runs on each pay tap.
     */
    public static final int WX_PAY = 1;
    public static final int ALI_PAY = 2;
    private int payType = ALI_PAY;
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        super.initView();
        // Registering here is paired with unregistering in onDestroy, so pay results reach this
        // screen for as long as it exists.
        EventBus.getDefault().register(this);
        TopBar topBar = (TopBar) obtainView(R.id.topBar);
        topBar.addOnMenuClickListener(this);

        aliPayLayout = (LinearLayout) obtainView(R.id.aliPayLayout);
        aliPayCheckIcon = (ImageView) obtainView(R.id.aliPayCheckIcon);
        weChatLayout = (LinearLayout) obtainView(R.id.weChatLayout);
        weChatCheckIcon = (ImageView) obtainView(R.id.weChatCheckIcon);

        payTV = (TextView) obtainView(R.id.payTV);
        priceTV = (TextView) obtainView(R.id.priceTV);
        // The injected fee is formatted through the price_tag resource; without the extra it shows
        // 0.0.
        priceTV.setText(getResources().getString(R.string.price_tag, fee));

        Log.i("devlog", "initView: " + orderId + " - " + fee);

        weChatLayout.setOnClickListener(this);
        aliPayLayout.setOnClickListener((this));
        payTV.setOnClickListener(this);

        // One cancelable progress dialog is shared by both pay helpers.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        if (v == aliPayLayout) {
            // Each branch swaps both icons, so only the chosen method appears selected.
            payType = ALI_PAY;
            aliPayCheckIcon.setImageResource(R.drawable.content_icon_select_sel);
            weChatCheckIcon.setImageResource(R.drawable.content_icon_select);
        } else if (v == weChatLayout) {
            payType = WX_PAY;
            aliPayCheckIcon.setImageResource(R.drawable.content_icon_select);
            weChatCheckIcon.setImageResource(R.drawable.content_icon_select_sel);
        } else if (v == payTV) {
            if (payType == WX_PAY) {
                WeChatPayHelper.weChatPay(orderId, this, progressDialog);
            } else if (payType == ALI_PAY) {
                AliPayHelper.aliPay(orderId, this, progressDialog);
            }
        }
    }

    /**
     * MAIN delivery lets setResult and finish run on the UI thread whatever thread posts the
     * event. A failed payment leaves the screen open so the user can try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) { //支付结果
        ToastUtil.showShortToast("payActivity -- onPayResultEvent: !!!!");
        if (event.isSuccess()) { //支付成功
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        if (menu.id == R.id.menu_back) {
            setRequestResult();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed on ACTION_DOWN and turned into the exit dialog. Every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setRequestResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setRequestResult() {
        new SimpleAlertDialog.Builder()
                .setCancelable(true)
                .setTitle("提示")
                .setMessage("确定退出支付？")
                .setLeftText("取消").setRightText("确定")
                .setRightClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // RESULT_CANCELED is set only when the exit is confirmed, so the caller can tell
                // an abandoned payment from a successful one.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }).build(this).show();
    }

    @Override
    public String getPageName() {
        return "支付页面";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.bar_activity_party_pay;
    }
}
