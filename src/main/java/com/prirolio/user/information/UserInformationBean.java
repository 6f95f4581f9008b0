/*
 * Maps the whole profile response onto one root object and its nested types, which Gson fills with
 * @SerializedName turning snake_case keys into camelCase fields. The page reads each section
 * through its getter. Nested objects and lists come back null when the server leaves a key out,
 * and numbers come back as 0. The only setter is setIsFocus, which changes the follow state in
 * memory. VipBean and TagsBean are declared directly in the root class and are used by UserBean
 * and LeaseeBean respectively, while StationsBean sits inside FootMarkBean.
 */
package com.prirolio.user.information;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

import java.util.List;

/**
 * A user's profile page (v1/users/{id}/info): the user, whether the viewer follows them, their latest
 * moments, the bars they visited, the gifts they received, their visitors and, for a manager or
 * caller, the leasee and caller sections (null for an ordinary user).
 */
@Keep
public class UserInformationBean {
    private UserBean user;
    /**
     * An int, not a boolean; it is 0 when the key is missing, which cannot be told apart from a
     * sent 0.
     */
    @SerializedName("is_focus")
    private int isFocus;
    private FeedBean feed;
    @SerializedName("foot_mark")
    private FootMarkBean footMark;
    private LeaseeBean leasee;
    private CallerBean caller;
    /**
     * visitCount is its own key and is not taken from visitList's size; the list holds strings and
     * is null when absent.
     */
    @SerializedName("visit_count")
    private int visitCount;
    @SerializedName("visit_list")
    private List<String> visitList;
    @SerializedName("gift_list")
    private List<GiftListBean> giftList;

    public UserBean getUser() {
        return user;
    }

    public int getIsFocus() {
        return isFocus;
    }

    /**
     * Changes only this object; nothing here calls the server.
     */
    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public FeedBean getFeed() {
        return feed;
    }

    public FootMarkBean getFootMark() {
        return footMark;
    }

    public LeaseeBean getLeasee() {
        return leasee;
    }

    public CallerBean getCaller() {
        return caller;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public List<String> getVisitList() {
        return visitList;
    }

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    @Keep
    public static class UserBean extends BaseUserBean {
        private String cover;
        private String signature;
        private String hometown;
        private String occupation;
        private String feeling;
        /**
         * Photo urls for the album; null when the key is absent.
         */
        private List<String> album;
        @SerializedName("online_time")
        private String onlineTime;
        /**
         * An int code, 0 when the key is missing.
         */
        @SerializedName("call_status")
        private int callStatus;
        /**
         * Null when absent, so check it before calling getLevel.
         */
        private VipBean vip;

        public String getCover() {
            return cover;
        }

        public String getSignature() {
            return signature;
        }

        public String getHometown() {
            return hometown;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getFeeling() {
            return feeling;
        }

        public List<String> getAlbum() {
            return album;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public int getCallStatus() {
            return callStatus;
        }

        public VipBean getVip() {
            return vip;
        }
    }

    @Keep
    public static class VipBean {
        private int level;

        public int getLevel() {
            return level;
        }
    }

    @Keep
    public static class FeedBean {
        /**
         * count is sent on its own and is not derived from images, which holds image strings and
         * may be null.
         */
        private int count;
        private String text;
        private List<String> images;

        public int getCount() {
            return count;
        }

        public String getText() {
            return text;
        }

        public List<String> getImages() {
            return images;
        }
    }

    @Keep
    public static class FootMarkBean {
        /**
         * In the same way, count is not derived from stations.
         */
        private int count;
        private List<StationsBean> stations;

        public int getCount() {
            return count;
        }

        public List<StationsBean> getStations() {
            return stations;
        }

        @Keep
        public static class StationsBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    @Keep
    public static class GiftListBean {
        /**
         * Each entry carries its own image url and count; nothing here sums counts across entries.
         */
        @SerializedName("image_url")
        private String imageUrl;
        private int count;

        public String getImageUrl() {
            return imageUrl;
        }

        public int getCount() {
            return count;
        }
    }

    @Keep
    public static class LeaseeBean {
        private String id;
        private String status;
        /**
         * Price and score are floats, so decimals such as 88.5 come through; a missing key gives
         * 0.0.
         */
        @SerializedName("price_per_hour")
        private float pricePerHour;
        @SerializedName("serve_times")
        private int serveTimes;
        private float score;
        /**
         * Null when the key is absent; its skill and time are strings as sent.
         */
        private TagsBean tags;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public float getPricePerHour() {
            return pricePerHour;
        }

        public int getServeTimes() {
            return serveTimes;
        }

        public float getScore() {
            return score;
        }

        public TagsBean getTags() {
            return tags;
        }
    }

    @Keep
    public static class TagsBean {
        private String skill;
        private String time;

        public String getSkill() {
            return skill;
        }

        public String getTime() {
            return time;
        }
    }

    @Keep
    public static class CallerBean {
        /**
         * Costs are ints, unlike the leasee's float price, so Gson rejects a decimal here rather
         * than rounding it.
         */
        @SerializedName("voice_cost")
        private int voiceCost;
        @SerializedName("video_cost")
        private int videoCost;
        @SerializedName("connect_count")
        private int connectCount;
        /**
         * A float kept as sent; nothing here turns it into a percent.
         */
        @SerializedName("connect_ratio")
        private float connectRatio;
        /**
         * Both lists hold strings and are null when absent.
         */
        @SerializedName("image_list")
        private List<String> imageList;
        @SerializedName("video_list")
        private List<String> videoList;

        public int getVoiceCost() {
            return voiceCost;
        }

        public int getVideoCost() {
            return videoCost;
        }

        public int getConnectCount() {
            return connectCount;
        }

        public float getConnectRatio() {
            return connectRatio;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public List<String> getVideoList() {
            return videoList;
        }
    }
}
