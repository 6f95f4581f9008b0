package com.prirolio.user.order.confirm;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a new order posted to v1/orders: the bar, the goods with their counts and the table
 * number; the reservation and the partner are sent only when set.
 */
@Keep
public class PostOrderBean {
    @SerializedName("station_id")
    private String stationId;
    private List<ItemsBean> items;
    @SerializedName("table_number")
    private String tableNumber;
    @SerializedName("reserve_id")
    private String reserveId;
    @SerializedName("partner_id")
    private String partnerId;

    public PostOrderBean(String stationId, List<ItemsBean> items, String tableNumber) {
        this.stationId = stationId;
        this.items = items;
        this.tableNumber = tableNumber;
    }

    public void setReserveId(String reserveId) {
        this.reserveId = reserveId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * One ordered product and how many of it.
     */
    @Keep
    public static class ItemsBean {
        @SerializedName("product_id")
        private String productId;
        private int count;

        public ItemsBean(String productId, int count) {
            this.productId = productId;
            this.count = count;
        }
    }
}
