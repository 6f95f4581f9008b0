/*
 * Holds one hire entry as Gson parses it into four nested beans: the manager's profile, their hire
 * record, the order and its activity. ServeBean has the only setters, for status and hasComment,
 * so the order's state is the only part a holder can change after parsing. UserBean takes the
 * common user fields from BaseUserBean and adds accid and vip. Each part is null when its key is
 * missing from the JSON.
 */
package com.prirolio.social.manager;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

/**
 * One hire of a manager (v1/leasee-serve/leasees): the manager (user), their hire record (leasee),
 * the order (serve) and the activity it is for.
 */
@Keep
public class ManagerBean {
    private UserBean user;
    private LeaseeBean leasee;
    private ServeBean serve;
    private ActivityBean activity;

    public UserBean getUser() {
        return user;
    }

    public LeaseeBean getLeasee() {
        return leasee;
    }

    public ServeBean getServe() {
        return serve;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    @Keep
    public static class UserBean extends BaseUserBean {
        private String accid;
        /**
         * Null when the JSON has no vip object, so getVip() must be checked before getLevel() is
         * read.
         */
        private VipBean vip;

        public String getAccid() {
            return accid;
        }

        public VipBean getVip() {
            return vip;
        }

        /**
         * level 0 is no membership, 1 to 3 silver, gold and diamond.
         */
        @Keep
        public static class VipBean {
            /**
             * Defaults to 0 when the key is absent, which the class comment reads as no
             * membership.
             */
            private int level;

            public int getLevel() {
                return level;
            }
        }
    }

    @Keep
    public static class LeaseeBean {
        /**
         * A float, so a fractional rating such as 4.5 is kept as it is.
         */
        private float score;
        @SerializedName("serve_times")
        private int serveTimes;

        public float getScore() {
            return score;
        }

        public int getServeTimes() {
            return serveTimes;
        }
    }

    /**
     * status: WAITING, CHECKING, SUCCESS, FAIL, CANCEL or END. hasComment is 0 until the order is
     * evaluated.
     */
    @Keep
    public static class ServeBean {
        private String id;
        /**
         * A plain string with no enum behind it, so a value outside the listed ones is kept
         * unchanged.
         */
        private String status;
        /**
         * An int flag rather than a boolean. setHasComment lets a held order change it without
         * parsing again.
         */
        @SerializedName("has_comment")
        private int hasComment;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getHasComment() {
            return hasComment;
        }

        public void setHasComment(int hasComment) {
            this.hasComment = hasComment;
        }
    }

    @Keep
    public static class ActivityBean {
        private String address;
        /**
         * Kept as the server's string; no date parsing happens here.
         */
        @SerializedName("active_time")
        private String activeTime;

        public String getAddress() {
            return address;
        }

        public String getActiveTime() {
            return activeTime;
        }
    }
}
