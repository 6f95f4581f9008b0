package com.prirolio.baseres.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One category of a bar's drinks menu with its goods. num is the number of goods of this category
 * in the cart, kept on the client.
 */
@Keep
public class BarGoodsBean {

    private String category;
    private List<GoodsBean> goods;
    private int num;

    public String getCategory() {
        return category;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * One item on the menu. group is the index of its category in the menu list, set by the client
     * when the menu is flattened; num is how many are in the cart.
     */
    @Keep
    public static class GoodsBean implements Serializable {
        private String id;
        private String name;
        @SerializedName("image_url")
        private String imageUrl;
        private String desc;
        private double price;
        private int num;
        private int group;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getDesc() {
            return desc;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }
    }
}
