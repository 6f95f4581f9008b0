/*
 * Gson model of the bar detail response, parsed as one tree of nested static classes. Most fields
 * are read-only; the only setters are setReserve, ReserveBean.setId and StationBean.setIsLike,
 * which let a parsed copy be changed in place. ConfigBean.getYearOf is the only method with logic:
 * it turns a month-day from the booking list into a year, using the server date now.
 */
package com.prirolio.bar.detail;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;
import com.selvenor.utils.TimeUtils;

import java.util.Date;
import java.util.List;

/**
 * A bar as v1/stations/{id} returns it: the station itself, its latest feeds, its advisers, the
 * current user's reservation there, its booking config and the users who came.
 */
@Keep
public class BarDetailBean {
    private StationBean station;
    @SerializedName("feed_list")
    private List<FeedListBean> feedList;
    /**
     * feed_count is its own number from the response, not derived from feedList, so it need not
     * equal feedList.size().
     */
    @SerializedName("feed_count")
    private int feedCount;
    @SerializedName("advisers_list")
    private List<AdviserListBean> advisersList;
    /**
     * Null when the current user has no reservation at this bar.
     */
    private ReserveBean reserve;
    private ConfigBean config;
    @SerializedName("user_list")
    private List<UserBean> userList;

    public StationBean getStation() {
        return station;
    }

    public List<FeedListBean> getFeedList() {
        return feedList;
    }

    public int getFeedCount() {
        return feedCount;
    }

    public List<AdviserListBean> getAdvisersList() {
        return advisersList;
    }

    public ReserveBean getReserve() {
        return reserve;
    }

    /**
     * Replaces or clears the parsed reservation in place; getReserve then reports the new value,
     * and null again means no reservation.
     */
    public void setReserve(ReserveBean reserve) {
        this.reserve = reserve;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public List<UserBean> getUserList() {
        return userList;
    }

    @Keep
    public static class StationBean {
        private String id;
        private String name;
        private String type;
        @SerializedName("city_name")
        private String cityName;
        private String address;
        private String phone;
        /**
         * Latitude and longitude arrive as Strings; callers must parse them before using them as
         * numbers.
         */
        private String lat;
        private String lng;
        private int rank;
        @SerializedName("open_time")
        private String openTime;
        @SerializedName("close_time")
        private String closeTime;
        @SerializedName("logo_url")
        private String logoUrl;
        @SerializedName("background_image")
        private String backgroundImage;
        @SerializedName("introduction_text")
        private String introductionText;
        @SerializedName("introduction_img")
        private List<String> introductionImg;
        @SerializedName("is_like")
        private boolean isLike;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public int getRank() {
            return rank;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public String getIntroductionText() {
            return introductionText;
        }

        public List<String> getIntroductionImg() {
            return introductionImg;
        }

        public boolean isIsLike() {
            return isLike;
        }

        /**
         * Changes the like flag of this parsed copy only; nothing here sends the change to the
         * server.
         */
        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }
    }

    @Keep
    public static class FeedListBean {
        /**
         * This UserBean resolves to BarDetailBean.UserBean, the same type userList uses, not the
         * one in CommentBean or ApplyBean.
         */
        private UserBean user;
        private String text;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("media_list")
        private List<MediaListBean> mediaList;

        public UserBean getUser() {
            return user;
        }

        public String getText() {
            return text;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public List<MediaListBean> getMediaList() {
            return mediaList;
        }

        /**
         * Only url is read from each media entry; Gson skips any other keys in the JSON.
         */
        @Keep
        public static class MediaListBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * An adviser of the bar; the user fields come from BaseUserBean.
     */
    @Keep
    public static class AdviserListBean extends BaseUserBean {
        /**
         * user_id is read into userID, alongside the fields inherited from BaseUserBean.
         */
        @SerializedName("user_id")
        private String userID;
        private float score;

        public String getUserID() {
            return userID;
        }

        public float getScore() {
            return score;
        }
    }

    @Keep
    public static class ReserveBean {
        /**
         * id is the one field here with a setter; tableNo can only come from the JSON.
         */
        private String id;
        @SerializedName("table_no")
        private String tableNo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTableNo() {
            return tableNo;
        }
    }

    /**
     * Booking rules of the bar. now is the server's current date, yyyy-MM-dd; the arrive times are
     * HH:mm.
     */
    @Keep
    public static class ConfigBean {
        @SerializedName("arrive_begin_time")
        private String arriveBeginTime;
        @SerializedName("arrive_end_time")
        private String arriveEndTime;
        @SerializedName("arrive_time_list")
        private List<String> arriveTimeList;
        /**
         * An int count of days, 0 when the key is missing.
         */
        @SerializedName("reserve_advance_days")
        private int reserveAdvanceDays;
        private String now;

        public String getArriveBeginTime() {
            return arriveBeginTime;
        }

        public String getArriveEndTime() {
            return arriveEndTime;
        }

        public List<String> getArriveTimeList() {
            return arriveTimeList;
        }

        public int getReserveAdvanceDays() {
            return reserveAdvanceDays;
        }

        public String getNow() {
            return now;
        }

        /**
         * The year of a booking day given as "MM-dd": the year of now (yyyy-MM-dd), or the next
         * one for a day earlier in the year than now.
         */
        public String getYearOf(String day) {
            // now is parsed with the pattern yyyy-MM-dd and then formatted twice, once to take its
            // year and once to take the MM-dd that day is compared against.
            Date date = TimeUtils.string2Date(now, "yyyy-MM-dd");
            // The comparison is on Strings, so day must be zero-padded MM-dd for text order to
            // match calendar order. Example: with now's MM-dd at 11-20 in year Y, day 12-01 sorts
            // above and gets Y, day 01-05 sorts below and gets Y+1, and 11-20 itself is equal and
            // keeps Y.
            return String.valueOf(Integer.parseInt(TimeUtils.date2String(date, "yyyy")) + (day.compareTo(TimeUtils.date2String(date, "MM-dd")) < 0 ? 1 : 0));
        }
    }

    /**
     * Used both for userList and for each feed's author; all three fields are Strings.
     */
    @Keep
    public static class UserBean {
        private String id;
        @SerializedName("nick_name")
        private String nickName;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
