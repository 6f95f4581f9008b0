package com.prirolio.user.wallet.recharge;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * v1/coin-package/list: how many coins one yuan buys, the packages and the single amounts on
 * offer. select marks the item picked on screen.
 */
@Keep
public class RechargeBean {
    @SerializedName("coin_ratio")
    private int coinRatio;
    @SerializedName("package_list")
    private List<PackageListBean> packageList;
    @SerializedName("coin_list")
    private List<CoinListBean> coinList;

    public int getCoinRatio() {
        return coinRatio;
    }

    public List<PackageListBean> getPackageList() {
        return packageList;
    }

    public List<CoinListBean> getCoinList() {
        return coinList;
    }

    /**
     * A single amount: price in yuan, the coins it gives and the extra coins a VIP gets.
     */
    @Keep
    public static class CoinListBean {
        private double price;
        @SerializedName("total_count")
        private int totalCount;
        @SerializedName("present_vip_count")
        private int presentVipCount;
        private boolean select;

        public double getPrice() {
            return price;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getPresentVipCount() {
            return presentVipCount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * A package: price in yuan, the coins it gives in all and the coins given on top.
     */
    @Keep
    public static class PackageListBean {
        private String id;
        private String logo;
        private double price;
        @SerializedName("total_count")
        private int totalCount;
        @SerializedName("present_count")
        private int presentCount;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public double getPrice() {
            return price;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getPresentCount() {
            return presentCount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
