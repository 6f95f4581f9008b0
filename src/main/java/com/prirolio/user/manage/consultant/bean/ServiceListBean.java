/*
 * Maps one service record that Gson reads from JSON: its own id, status and table, a partner with
 * only an avatar and a name, and the customer. All fields are read-only and are null when the key
 * is missing.
 */
package com.prirolio.user.manage.consultant.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

/**
 * One service record of the adviser (v1/residentserve/adviser/list): the partner serving, the
 * customer and the table.
 */
@Keep
public class ServiceListBean {
    private String id;
    private String status;
    @SerializedName("table_no")
    private String tableNo;
    private PartnerBean partner;
    private UserBean user;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTableNo() {
        return tableNo;
    }

    public PartnerBean getPartner() {
        return partner;
    }

    public UserBean getUser() {
        return user;
    }

    @Keep
    public static class PartnerBean {
        private String avatar;
        @SerializedName("nick_name")
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }
    }

    /**
     * Adds no fields of its own, so only the shared BaseUserBean fields are read for the customer.
     */
    @Keep
    public static class UserBean extends BaseUserBean {

    }
}
