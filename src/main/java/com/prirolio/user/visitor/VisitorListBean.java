/*
 * Gson parses this read-only response into two lists and a block of counts: visitor_list holds
 * full VisitorBean entries, novip_list holds only avatar strings, and count holds the totals. Each
 * key is renamed from snake_case by @SerializedName.
 */
package com.prirolio.user.visitor;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The visitor page: the visitors a VIP sees, the avatars shown blurred to others and the counts.
 */
@Keep
public class VisitorListBean {
    @SerializedName("visitor_list")
    private List<VisitorBean> visitorList;
    /**
     * Each entry holds nothing but an avatar, so these rows carry no user id to link to.
     */
    @SerializedName("novip_list")
    private List<NovipBean> novipList;
    private CountBean count;

    public List<VisitorBean> getVisitorList() {
        return visitorList;
    }

    public List<NovipBean> getNovipList() {
        return novipList;
    }

    public CountBean getCount() {
        return count;
    }

    @Keep
    public static class NovipBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }

    @Keep
    public static class CountBean {
        /**
         * The server sends each total separately, and nothing here checks that the male and female
         * counts add up to the total.
         */
        @SerializedName("all_count")
        private int allCount;
        @SerializedName("male_count")
        private int maleCount;
        @SerializedName("female_count")
        private int femaleCount;

        public int getAllCount() {
            return allCount;
        }

        public int getMaleCount() {
            return maleCount;
        }

        public int getFemaleCount() {
            return femaleCount;
        }
    }
}
