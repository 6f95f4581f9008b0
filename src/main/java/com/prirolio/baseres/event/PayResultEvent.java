/*
 * Outcome of one payment paired with its order number, so a reader can tell which order it
 * concerns; both are fixed at construction.
 */
package com.prirolio.baseres.event;

/**
 * @describe 支付结果
 */

public class PayResultEvent {

    private boolean success;
    //支付的订单号
    private String orderId;

    public PayResultEvent(boolean success, String orderId) {
        this.success = success;
        this.orderId = orderId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOrderId() {
        return orderId;
    }
}
