package com.prirolio.baseres.alipay;

import java.util.Map;

/**
 * Result map of PayTask.payV2: the SDK's keys resultStatus and result, read once at construction.
 * A missing key leaves its field null.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * 支付结果状态码，"9000" 表示支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
