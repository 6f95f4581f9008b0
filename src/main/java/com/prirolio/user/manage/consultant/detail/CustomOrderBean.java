/*
 * Maps one reservation detail, filled by Gson from JSON: the customer as a plain BaseUserBean, and
 * a ReserveBean holding the order's times, status, remark, total and ordered products. All members
 * are read-only. Objects, strings and the product list are null when their key is missing, and
 * numbers are 0.
 */
package com.prirolio.user.manage.consultant.detail;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

import java.util.List;

/**
 * A customer's reservation as the adviser sees it (v1/residentserve/adviser/reserve/{id}).
 */
@Keep
public class CustomOrderBean {
    private BaseUserBean user;
    private ReserveBean reserve;

    public BaseUserBean getUser() {
        return user;
    }

    public ReserveBean getReserve() {
        return reserve;
    }

    @Keep
    public static class ReserveBean {
        private String no;
        @SerializedName("table_no")
        private String tableNo;
        @SerializedName("people_number")
        private String peopleNumber;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("arrive_time")
        private String arriveTime;
        /**
         * status and statusTime are kept as the server's strings; nothing here maps them to states
         * or parses the time.
         */
        private String status;
        @SerializedName("status_time")
        private String statusTime;
        private String remark;
        /**
         * A double as sent, not computed here from productList's prices and counts.
         */
        private double total;
        /**
         * Null, not empty, when absent; each entry describes one product with its own name, count,
         * price and image url.
         */
        @SerializedName("product_list")
        private List<ProductListBean> productList;

        public String getNo() {
            return no;
        }

        public String getTableNo() {
            return tableNo;
        }

        public String getPeopleNumber() {
            return peopleNumber;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusTime() {
            return statusTime;
        }

        public String getRemark() {
            return remark;
        }

        public double getTotal() {
            return total;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        @Keep
        public static class ProductListBean {
            private String name;
            private int count;
            /**
             * Sent as a double; no line total is computed in this class.
             */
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
    }
}
