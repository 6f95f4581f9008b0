/*
 * Stand-in for the Alipay SDK (a billing service; the served alipaysdk-android reaches Alipay's
 * servers from inside payV2, which no run or test may do). No payment can be made here: payV2
 * answers unpaid, as Alipay does when the user leaves the pay screen (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
