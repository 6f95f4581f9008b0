/*
 * Builds a bottom payment sheet on its own Dialog plus a ProgressDialog, rather than subclassing
 * Dialog. Callers set the text and the usable channels through setters, then call show. Tapping a
 * channel records payType, shows progress, calls OnPayClickListener and dismisses the sheet. That
 * listener is expected to call payMethod, which uses the recorded payType to start the matching
 * helper. The cancel button and the back key can ask for confirmation through SimpleAlertDialog
 * before closing.
 */
package com.prirolio.baseres.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolio.baseres.R;
import com.prirolio.baseres.alipay.AliPayHelper;
import com.prirolio.baseres.wechatpay.WeChatPayHelper;

public class PayDialog implements View.OnClickListener, DialogInterface.OnKeyListener {
    /**
     * Channel codes shared by setUsablePayType, pay and payMethod.
     */
    public static final int YEBI_PAY = 0;
    public static final int WX_PAY = 1;
    public static final int ALI_PAY = 2;

    private OnPayClickListener onPayClickListener;
    private Dialog dialog;
    private ProgressDialog progressDialog;

    private TextView titleTV;
    private TextView cancelTV;
    private TextView exchangeRatioDescTV;
    private TextView priceTV;
    private TextView exchangePriceDescTV;

    private LinearLayout yebiPayLayout;
    private TextView yebiBalanceDescTV;

    private LinearLayout wxPayLayout;
    private LinearLayout aliPayLayout;

    /**
     * Channel used by payMethod; WX_PAY until a channel row is tapped.
     */
    private int payType = WX_PAY;
    /**
     * Off by default, so cancel dismisses at once until setCancelConfirmDialog enables the prompt.
     */
    private boolean showCancelConfirm;
    private String cancelConfirmMsg = "确认退出支付";

    public PayDialog(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        // Minimum width equal to the display width makes the sheet span the screen.
        view.setMinimumWidth(display.getWidth());
        initView(context, view);
        initEvent(view);
    }

    private void initView(Context context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(true);

        // The sheet is not cancelable, so back does not close it by itself; back presses go to
        // onKey instead.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);

        titleTV = view.findViewById(R.id.titleTV);
        cancelTV = view.findViewById(R.id.cancelTV);
        exchangeRatioDescTV = view.findViewById(R.id.exchangeRatioDescTV);
        priceTV = view.findViewById(R.id.priceTV);
        exchangePriceDescTV = view.findViewById(R.id.exchangePriceDescTV);
        yebiPayLayout = view.findViewById(R.id.yebiPayLayout);
        yebiBalanceDescTV = view.findViewById(R.id.yebiBalanceDescTV);
        wxPayLayout = view.findViewById(R.id.wxPayLayout);
        aliPayLayout = view.findViewById(R.id.aliPayLayout);
    }

    private void initEvent(View view) {
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            // Anchored at the bottom-left with zero offsets so the sheet sits flush at the screen
            // bottom.
            dialogWindow.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            dialogWindow.setAttributes(lp);
        }
        titleTV.setText("支付金额");

        cancelTV.setOnClickListener(this);
        yebiPayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    /**
     * Besides setting the text, this makes the description view visible.
     */
    public void setExchangeRatioDesc(String desc) {
        exchangeRatioDescTV.setText(desc);
        exchangeRatioDescTV.setVisibility(View.VISIBLE);
    }

    public void setPrice(String price) {
        // Formats the given string through the price_tag_4 resource.
        priceTV.setText(priceTV.getContext().getString(R.string.price_tag_4,price));
    }

    public void setExchangePriceDesc(String desc) {
        exchangePriceDescTV.setText(desc);
        exchangePriceDescTV.setVisibility(View.VISIBLE);
    }

    public void setCancelConfirmDialog(boolean showCancelConfirm, String cancelConfirmMsg) {
        this.cancelConfirmMsg = cancelConfirmMsg;
        this.showCancelConfirm = showCancelConfirm;
    }

    /**
     * Hides all three rows, then shows each listed type; unknown values are ignored, and a call
     * with no arguments leaves every row hidden.
     */
    public void setUsablePayType(int... type) {
        yebiPayLayout.setVisibility(View.GONE);
        wxPayLayout.setVisibility(View.GONE);
        aliPayLayout.setVisibility(View.GONE);

        for (int t : type) {
            switch (t) {
                case YEBI_PAY:
                    yebiPayLayout.setVisibility(View.VISIBLE);
                    break;
                case WX_PAY:
                    wxPayLayout.setVisibility(View.VISIBLE);
                    break;
                case ALI_PAY:
                    aliPayLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    /**
     * Uses the payType recorded by the last pay call; WX_PAY and ALI_PAY each go to their helper
     * with the order id, the activity and the shared progress dialog.
     */
    public void payMethod(Activity activity, String orderID){
        if (payType == WX_PAY){ // 微信
            WeChatPayHelper.weChatPay(orderID, activity, progressDialog);
        }
        if (payType == ALI_PAY){  // 支付宝
            AliPayHelper.aliPay(orderID, activity, progressDialog);
        }
    }

    public void show() {
        dialog.show();
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Reacts only on ACTION_UP so one press prompts once; returning false lets the key pass
        // on, and since the sheet is not cancelable it stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (showCancelConfirm) {
                showCancelConfirmDialog();
            }
        }
        return false;
    }

    private void showCancelConfirmDialog() {
        // Confirming with the left button dismisses the payment sheet itself, not just this alert.
        new SimpleAlertDialog.Builder().setTitle("提示")
                .setMessage(cancelConfirmMsg)
                .setRightText("取消")
                .setLeftText("确定")
                .setLeftClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                    }
                })
                .build(dialog.getContext())
                .show();
    }

    @Override
    public void onClick(View view) {
        if (view == cancelTV) {
            if (showCancelConfirm) {
                showCancelConfirmDialog();
            } else {
                dialog.dismiss();
            }
        } else if (view == yebiPayLayout) {
            pay(YEBI_PAY);
        } else if (view == wxPayLayout) {
            pay(WX_PAY);
        } else if (view == aliPayLayout) {
            pay(ALI_PAY);
        }
    }

    /**
     * payType is stored before the listener runs so that a payMethod call inside it uses this
     * channel; progress is shown first and the sheet closes last.
     */
    private void pay(int type) {
        payType = type;
        progressDialog.show();
        if (onPayClickListener != null) {
            onPayClickListener.onPay(payType);
        }
        dialog.dismiss();
    }

    public interface OnPayClickListener {
        void onPay(int payType);
    }
}
