/*
 * Gson parses this read-only detail record by reflection, and the values are read only through
 * getters. The top-level order fields sit beside three nested objects: items is the list of goods
 * with a price and count each, station is the bar, and reserve is the booking.
 */
package com.prirolio.user.order.detail;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One order in full (v1/orders/{id}): the bar, the order data, its goods and the reservation it
 * belongs to, if any.
 */
@Keep
public class OrderDetailBean {
    private String id;
    private String no;
    @SerializedName("table_number")
    private String tableNumber;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * A double, so the amount is held as binary floating point; this class does no formatting, so
     * display formatting is up to the caller.
     */
    @SerializedName("amount_price")
    private double amountPrice;
    private String status;
    @SerializedName("payment_method")
    private String paymentMethod;
    /**
     * 0 while the order has not been commented on.
     */
    @SerializedName("has_comment")
    private int hasComment;
    /**
     * Gson leaves this null rather than empty when the items key is absent, so iterate only after
     * a null check.
     */
    private List<ItemsBean> items;
    private StationBean station;
    /**
     * Gson leaves this null when the reserve key is absent or null; check it before reading its
     * fields.
     */
    private ReserveBean reserve;

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public String getCreatedAt() {
        return createdAt;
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

    /**
     * It is returned as a raw int, so callers compare it with 0 rather than treating it as a
     * boolean.
     */
    public int getHasComment() {
        return hasComment;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public StationBean getStation() {
        return station;
    }

    public ReserveBean getReserve() {
        return reserve;
    }

    @Keep
    public static class ItemsBean {
        private String name;
        private int count;
        private double price;
        @SerializedName("image_url")
        private String imageUrl;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public double getPrice() {
            return price;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    @Keep
    public static class StationBean {
        private String name;
        private String address;
        @SerializedName("logo_url")
        private String logoUrl;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }

    @Keep
    public static class ReserveBean {
        /**
         * people_number arrives as a String, not a number, so it is kept as text and never parsed
         * here.
         */
        @SerializedName("people_number")
        private String peopleNumber;
        @SerializedName("reserve_time")
        private String reserveTime;

        public String getPeopleNumber() {
            return peopleNumber;
        }

        public String getReserveTime() {
            return reserveTime;
        }
    }
}
