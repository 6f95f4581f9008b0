package com.prirolio.user.order.center;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One order of the order list (v1/orders). status is PENDING (unpaid), SUCCESS (paid) or FAIL
 * (closed); paymentMethod is ALIPAY or WXPAY.
 */
@Keep
public class OrderListBean {
    private String id;
    private String no;
    @SerializedName("amount_price")
    private double amountPrice;
    private String status;
    @SerializedName("payment_method")
    private String paymentMethod;
    /**
     * 1 once the order has been commented on, 0 before.
     */
    @SerializedName("is_comment")
    private int isComment;
    private StationBean station;

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public double getAmountPrice() {
        return amountPrice;
    }

    public String getStatus() {
        return status;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public int isComment() {
        return isComment;
    }

    public StationBean getStation() {
        return station;
    }

    @Keep
    public static class StationBean {
        private String name;
        @SerializedName("logo_url")
        private String logoUrl;

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }
}
