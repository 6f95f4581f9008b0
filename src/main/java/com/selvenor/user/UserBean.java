/*
 * Gson fills this profile holder from JSON. Keys marked with @SerializedName are snake_case and
 * the rest match the field names, while nested objects become the static classes below. Most
 * members only read. A few setters let callers change mobile, balance, point, call costs, call
 * status, the WeChat binding and a role's status on this object after parsing. Keys missing from
 * the JSON leave Java defaults, so counts read 0 and strings, lists and nested objects read null.
 */
package com.selvenor.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The logged-in user as the server sends it (v1/users/...), multi-word keys in snake_case like the
 * app's other beans; UserManager caches it as JSON.
 * applyState of a role is PENDING or SUCCESS; a LEASEE role's status is ON while it takes orders.
 */
public class UserBean {
    /**
     * The id is kept as a string exactly as sent.
     */
    private String id;
    @SerializedName("nick_name")
    private String nickName;
    private String avatar;
    private String cover;
    private String gender;
    private int age;
    private String birthday;
    private String constellation;
    private String mobile;
    /**
     * album is null, not empty, when the key is missing, so check it before iterating; visitList
     * behaves the same way.
     */
    private List<String> album;
    private String feeling;
    private String signature;
    private String hometown;
    private String occupation;
    @SerializedName("invite_code")
    private String inviteCode;
    /**
     * balance, balanceReward and point are ints. A fractional JSON value makes Gson's parse fail
     * rather than round.
     */
    private int balance;
    @SerializedName("balance_reward")
    private int balanceReward;
    private int point;
    @SerializedName("circle_count")
    private int circleCount;
    @SerializedName("follow_count")
    private int followCount;
    @SerializedName("fans_count")
    private int fansCount;
    @SerializedName("visit_count")
    private int visitCount;
    @SerializedName("visit_list")
    private List<String> visitList;
    /**
     * group, vip, custom and socialBinding are each null when their key is missing.
     */
    private GroupBean group;
    private VipBean vip;
    private CustomBean custom;
    @SerializedName("social_binding")
    private SocialBindingBean socialBinding;
    /**
     * roleList holds one RoleBean per role, each carrying its own type and states.
     */
    @SerializedName("role_list")
    private List<RoleBean> roleList;
    @SerializedName("gift_list")
    private List<GiftListBean> giftList;
    private String accid;
    private String token;
    /**
     * voiceCost and videoCost read 0 when the server omits them.
     */
    @SerializedName("voice_cost")
    private int voiceCost;
    @SerializedName("video_cost")
    private int videoCost;
    /**
     * The call_status key maps to the field spelled calltatus, and the getter and setter keep that
     * spelling. Renaming the field leaves the JSON key unchanged as long as the annotation stays.
     */
    @SerializedName("call_status")
    private int calltatus;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCover() {
        return cover;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * This setter and the others change only this in-memory object. Nothing here saves or sends
     * the change.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<String> getAlbum() {
        return album;
    }

    public String getFeeling() {
        return feeling;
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

    public String getInviteCode() {
        return inviteCode;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getBalanceReward() {
        return balanceReward;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public List<String> getVisitList() {
        return visitList;
    }

    public GroupBean getGroup() {
        return group;
    }

    public VipBean getVip() {
        return vip;
    }

    public CustomBean getCustom() {
        return custom;
    }

    public SocialBindingBean getSocialBinding() {
        return socialBinding;
    }

    /**
     * This replaces the whole binding object. To change only the name on the existing object, use
     * setWechatName.
     */
    public void setSocialBinding(SocialBindingBean socialBinding) {
        this.socialBinding = socialBinding;
    }

    public List<RoleBean> getRoleList() {
        return roleList;
    }

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }

    public int getVoiceCost() {
        return voiceCost;
    }

    public void setVoiceCost(int voiceCost) {
        this.voiceCost = voiceCost;
    }

    public int getVideoCost() {
        return videoCost;
    }

    public void setVideoCost(int videoCost) {
        this.videoCost = videoCost;
    }

    public int getCalltatus() {
        return calltatus;
    }

    public void setCalltatus(int calltatus) {
        this.calltatus = calltatus;
    }

    /**
     * Three group counts, each 0 when its key is absent.
     */
    public static class GroupBean {
        @SerializedName("mine_count")
        private int mineCount;
        @SerializedName("max_count")
        private int maxCount;
        @SerializedName("join_count")
        private int joinCount;

        public int getMineCount() {
            return mineCount;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public int getJoinCount() {
            return joinCount;
        }
    }

    /**
     * level reads 0 when absent. expireTime stays the string the server sent and is not parsed
     * into a date.
     */
    public static class VipBean {
        private int level;
        @SerializedName("expire_time")
        private String expireTime;

        public int getLevel() {
            return level;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }

    /**
     * A title, a text and a coin count, each taken as sent.
     */
    public static class CustomBean {
        private String title;
        private String text;
        @SerializedName("coin_count")
        private int coinCount;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public int getCoinCount() {
            return coinCount;
        }
    }

    /**
     * Holds only wechat_name. Gson ignores any other keys inside social_binding.
     */
    public static class SocialBindingBean {
        @SerializedName("wechat_name")
        private String wechatName;

        public String getWechatName() {
            return wechatName;
        }

        public void setWechatName(String wechatName) {
            this.wechatName = wechatName;
        }
    }

    /**
     * setStatus lets the status change locally without parsing the user again.
     */
    public static class RoleBean {
        @SerializedName("role_id")
        private String roleId;
        private String type;
        @SerializedName("apply_state")
        private String applyState;
        private String status;
        @SerializedName("station_name")
        private String stationName;
        /**
         * Both media lists are strings taken as sent, and null when missing.
         */
        @SerializedName("image_list")
        private List<String> imageList;
        @SerializedName("video_list")
        private List<String> videoList;

        public String getRoleId() {
            return roleId;
        }

        public String getType() {
            return type;
        }

        public String getApplyState() {
            return applyState;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStationName() {
            return stationName;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public List<String> getVideoList() {
            return videoList;
        }
    }

    /**
     * One gift: its image URL and how many of it the user holds.
     */
    public static class GiftListBean {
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
}
