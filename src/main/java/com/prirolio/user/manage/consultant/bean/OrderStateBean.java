/*
 * Maps one reservation row that Gson fills from JSON, pairing a plain BaseUserBean for the
 * customer with a nested ReserveBean. Every field is read-only, and missing keys leave objects and
 * strings null.
 */
package com.prirolio.user.manage.consultant.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

/**
 * One table reservation handled by the adviser (v1/residentserve/adviser/users): the customer and
 * the reservation.
 */
@Keep
public class OrderStateBean {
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
        private String id;
        @SerializedName("table_no")
        private String tableNo;
        /**
         * The people count comes as a string and is kept as sent; nothing here checks that it is a
         * number.
         */
        @SerializedName("people_number")
        private String peopleNumber;
        @SerializedName("arrive_time")
        private String arriveTime;
        private String remark;

        public String getId() {
            return id;
        }

        public String getTableNo() {
            return tableNo;
        }

        public String getPeopleNumber() {
            return peopleNumber;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public String getRemark() {
            return remark;
        }
    }
}
