/*
 * Gson parses this read-only config response. config is a list with a price entry for each level,
 * and vip is the user's membership, which is left null when the key is absent.
 */
package com.prirolio.user.vip;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * v1/vip/config: the monthly price of each level and the user's current membership, if any.
 */
@Keep
public class VipConfigBean {
    private List<ConfigBean> config;
    private VipBean vip;

    public List<ConfigBean> getConfig() {
        return config;
    }

    public VipBean getVip() {
        return vip;
    }

    /**
     * level 1 silver, 2 gold, 3 diamond.
     */
    @Keep
    public static class ConfigBean {
        private int level;
        /**
         * It is an int, so prices are whole units only.
         */
        private int price;

        public int getLevel() {
            return level;
        }

        public int getPrice() {
            return price;
        }
    }

    @Keep
    public static class VipBean {
        private int level;
        /**
         * It is kept as the server's string, and no date parsing happens here.
         */
        @SerializedName("expire_time")
        private String expireTime;

        public int getLevel() {
            return level;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }
}
