/*
 * Read-only Gson model of one reservation entry. Each ProgressBean pairs a StationBean (the bar)
 * with a ReserveBean (the booking), and Gson fills both from nested JSON objects under the keys
 * station and reserve. There are no setters, so the values come only from deserialization, and any
 * key the JSON omits leaves its field null.
 */
package com.prirolio.bar.progress;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One reservation of v1/reserve/stations with the bar it was made at.
 */
@Keep
public class ProgressBean {
    private StationBean station;
    private ReserveBean reserve;

    public StationBean getStation() {
        return station;
    }

    public ReserveBean getReserve() {
        return reserve;
    }

    @Keep
    public static class StationBean {
        private String id;
        private String name;
        private String address;
        @SerializedName("logo_url")
        private String logoUrl;
        /**
         * Opening and closing times stay as the server's strings; nothing here parses or compares
         * them.
         */
        @SerializedName("open_time")
        private String openTime;
        @SerializedName("close_time")
        private String closeTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getCloseTime() {
            return closeTime;
        }
    }

    @Keep
    public static class ReserveBean {
        private String id;
        /**
         * SUCCESS, FAIL, PENDING, END or CANCEL.
         */
        private String status;
        @SerializedName("arrive_time")
        private String arriveTime;
        /**
         * peopleNumber and tableNo are strings, so a value such as "4" is passed through unparsed.
         */
        @SerializedName("people_number")
        private String peopleNumber;
        @SerializedName("table_no")
        private String tableNo;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public String getPeopleNumber() {
            return peopleNumber;
        }

        public String getTableNo() {
            return tableNo;
        }
    }
}
