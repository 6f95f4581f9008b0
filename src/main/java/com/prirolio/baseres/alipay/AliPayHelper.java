/*
 * Runs an Alipay payment for one order: aliPay fetches a signed order string from
 * "v1/alipay/signature", doPay hands it to the Alipay SDK on a new thread, and mHandler turns the
 * SDK's result map into a PayResultEvent posted on EventBus. The order id travels through the
 * static orderId field, so each event carries the id stored by the most recent aliPay call.
 */
package com.prirolio.baseres.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.event.PayResultEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliPayHelper {
    /**
     * Message code the worker thread uses to mark a payment result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static String orderId;
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" counts as success; any other status, including null,
                    // posts a failure event with the same orderId.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShortToastSafe("支付成功");
                        EventBus.getDefault().post(new PayResultEvent(true,orderId));
                    } else {
                        EventBus.getDefault().post(new PayResultEvent(false,orderId));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     *
     * @param orderID              订单号
     * @param activity             activity
     * @param dialog               dialog
     */
    public static void aliPay(String orderID, final Activity activity, final ProgressDialog dialog) {
        // Stored before the request so the handler can attach it to the event once the SDK
        // returns.
        orderId = orderID;
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderID);
        ApiHelper.doGetWithParams("v1/alipay/signature", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // The dialog is dismissed on both success and error, and may be null when no
                // progress UI is shown.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The response body must be a JSON string primitive holding the signed order info
                // passed to the SDK.
                doPay(activity,  json.getAsString());
            }
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
    private static void doPay(final Activity activity, final String param) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment UI finishes, which is why it runs on a separate
                // thread.
                Map<String, String> result = alipay.payV2(param, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result back to mHandler so event posting happens on the handler's
                // thread, not this worker.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
