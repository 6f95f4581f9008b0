/*
 * Read-only Gson model of one step in a table reservation's progress. Each step carries its own
 * text and status plus optional nested parts: a ticket, the ordered products, an adviser and a
 * partner. Gson fills each part from its JSON key. A step that lacks a part returns null from that
 * getter, so callers check before use.
 */
package com.prirolio.bar.shop;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One step of a table reservation's progress (v1/reserve/{id}).
 */
@Keep
public class TableProgressBean {
    private String title;
    private String desc;
    private String time;
    @SerializedName("reserve_status")
    private String reserveStatus;
    private TicketBean ticket;
    /**
     * If product_list is absent, this is null rather than an empty list, because Gson does not
     * supply defaults for missing keys.
     */
    @SerializedName("product_list")
    private List<ProductListBean> productList;
    /**
     * adviser and partner are separate objects; only the adviser carries a mobile number.
     */
    private AdviserBean adviser;
    private PartnerBean partner;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }

    public String getReserveStatus() {
        return reserveStatus;
    }

    public TicketBean getTicket() {
        return ticket;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public AdviserBean getAdviser() {
        return adviser;
    }

    public PartnerBean getPartner() {
        return partner;
    }

    @Keep
    public static class TicketBean {
        @SerializedName("station_name")
        private String stationName;
        /**
         * tableNo is a string, so a table label is kept exactly as the server sends it.
         */
        @SerializedName("table_no")
        private String tableNo;

        public String getStationName() {
            return stationName;
        }

        public String getTableNo() {
            return tableNo;
        }
    }

    @Keep
    public static class ProductListBean {
        private String name;
        /**
         * count is an int, so it reads 0 when the JSON leaves it out.
         */
        private int count;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }

    @Keep
    public static class AdviserBean {
        /**
         * accId identifies the adviser's account, and nickName is the text meant for display.
         */
        @SerializedName("acc_id")
        private String accId;
        @SerializedName("nick_name")
        private String nickName;
        private String mobile;

        public String getAccId() {
            return accId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * Same account id and nickname mapping as AdviserBean, without the mobile field.
     */
    @Keep
    public static class PartnerBean {
        @SerializedName("acc_id")
        private String accId;
        @SerializedName("nick_name")
        private String nickName;

        public String getAccId() {
            return accId;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
