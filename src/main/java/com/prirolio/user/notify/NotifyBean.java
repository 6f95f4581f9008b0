/*
 * Gson fills this read-only record from JSON. Keys in snake_case, such as apply_state and
 * station_name, are mapped through @SerializedName; the other keys match the field names. The
 * nested OptBean groups the link targets, so callers read getOpt() and then the field they need.
 * There are no setters, so values come only from parsing.
 */
package com.prirolio.user.notify;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One notification: its type and apply state pick the row layout; opt holds what the row links to.
 */
@Keep
public class NotifyBean {
    private String type;
    private String time;
    private String title;
    private String content;
    /**
     * It stays a String, so callers compare states as text, not as an enum.
     */
    @SerializedName("apply_state")
    private String applyState;
    private String reason;
    @SerializedName("station_name")
    private String stationName;
    private OptBean opt;

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getApplyState() {
        return applyState;
    }

    public String getReason() {
        return reason;
    }

    public String getStationName() {
        return stationName;
    }

    public OptBean getOpt() {
        return opt;
    }

    /**
     * Which of these fields are present depends on the notification; Gson leaves a field null when
     * its key is missing, so callers must check it before use.
     */
    @Keep
    public static class OptBean {
        @SerializedName("table_no")
        private String tableNo;
        @SerializedName("amount_price")
        private String amountPrice;
        @SerializedName("order_id")
        private String orderId;
        private String url;
        @SerializedName("balance_id")
        private String balanceId;

        public String getTableNo() {
            return tableNo;
        }

        public String getAmountPrice() {
            return amountPrice;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getUrl() {
            return url;
        }

        public String getBalanceId() {
            return balanceId;
        }
    }
}
