/*
 * Plain Gson model for the invite response. The outer object holds one block of summary counters
 * and a list of invited-user rows, each mapped from snake_case JSON keys by @SerializedName.
 * InviteRewardActivity parses the whole response into it, copies the counters into its header
 * views and hands the row list to InviteListAdapter. @Keep on the outer type and on both inner
 * types stops code shrinking from removing or renaming their fields, so reflection-based parsing
 * can still find them.
 */
package com.prirolio.user.reward;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class InviteBean {

    /**
     * Summary counters. This stays null when the response has no "invite_user_data" key, and the
     * activity checks for that before reading it.
     */
    @SerializedName("invite_user_data")
    private UserDataBean userData;

    /**
     * Rows for the list. This may be null if the key is absent, and InviteListAdapter then reports
     * zero items.
     */
    @SerializedName("invite_user_list")
    private List<InvitedUserBean> invitedUserList;

    public UserDataBean getUserData() {
        return userData;
    }

    public void setUserData(UserDataBean userData) {
        this.userData = userData;
    }

    /**
     * Accessor pair for invitedUserList, named without the "List" suffix.
     */
    public List<InvitedUserBean> getInvitedUser(){
        return invitedUserList;
    }

    public void setInvitedUser(List<InvitedUserBean> invitedUser){
        invitedUserList = invitedUser;
    }

    /**
     * Totals shown in the activity header. Gson leaves unset fields at their defaults, so each int
     * reads 0 when its key is missing.
     */
    @Keep
    public class UserDataBean {

        @SerializedName("coin_count")
        private int coinCount;

        @SerializedName("caller_count")
        private int callerCount;

        @SerializedName("leasee_count")
        private int leaseeCount;

        @SerializedName("adviser_count")
        private int adviserCount;

        @SerializedName("user_count")
        private int userCount;

        public int getLeaseeCount() {
            return leaseeCount;
        }

        public void setLeaseeCount(int leaseeCount) {
            this.leaseeCount = leaseeCount;
        }
        public int getAdviserCount() {
            return adviserCount;
        }

        public void setAdviserCount(int adviserCount) {
            this.adviserCount = adviserCount;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getCoinCount() {
            return coinCount;
        }

        public void setCoinCount(int coinCount) {
            this.coinCount = coinCount;
        }

        public int getCallerCount() {
            return callerCount;
        }

        public void setCallerCount(int callerCount) {
            this.callerCount = callerCount;
        }

    }


    @Keep
    public class InvitedUserBean {
        private String id;

        /**
         * The adapter prints this value, not coinCount, in the row's reward text.
         */
        @SerializedName("number")
        private int number;

        @SerializedName("nick_name")
        private String nickName;

        /**
         * Raw role code. The adapter maps "LEASEE", "CALLER" and "ADVISER" to labels, and maps any
         * other value, null included, to a default label.
         */
        @SerializedName("role")
        private String role;

        /**
         * Kept as text. The adapter converts it with TimeUtils.UTC2String before display.
         */
        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("coin_count")
        private int coinCount;

        private String avatar;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }


        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public int getCoinCount() {
            return coinCount;
        }

        public void setCoinCount(int coinCount) {
            this.coinCount = coinCount;
        }

        /**
         * Accessor pair for role, exposed under the names getUserRole and setUserRole.
         */
        public String getUserRole() {
            return role;
        }

        public void setUserRole(String role){
            this.role=role;
        }
    }


}
