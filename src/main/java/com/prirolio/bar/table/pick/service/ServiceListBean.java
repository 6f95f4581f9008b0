/*
 * Read-only Gson model of one partner entry: the entry id, the partner user, a score, a busy
 * status and the product booked with them. UserBean declares nothing of its own, so the user
 * object maps only through BaseUserBean's fields.
 */
package com.prirolio.bar.table.pick.service;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

/**
 * A service partner of a bar (v1/role/partners) and the product ordered to book them.
 */
@Keep
public class ServiceListBean {
    /**
     * This id belongs to the entry itself and is separate from product.id and from the user's own
     * id.
     */
    private String id;
    private UserBean user;
    private float score;
    /**
     * PENDING while the partner is busy.
     */
    private String status;
    private ProductBean product;

    public String getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }

    public float getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public ProductBean getProduct() {
        return product;
    }

    @Keep
    public static class UserBean extends BaseUserBean {

    }

    @Keep
    public static class ProductBean {
        private String id;
        private String name;
        @SerializedName("image_url")
        private String imageUrl;
        /**
         * price is a double taken as sent, for example 99.9; no rounding or currency handling
         * happens here.
         */
        private double price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public double getPrice() {
            return price;
        }
    }
}
