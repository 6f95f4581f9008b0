package com.selvenor.user;

import java.util.List;

/**
 * The logged-in user as the server sends it (v1/users/...); UserManager caches it as JSON.
 * applyState of a role is PENDING or SUCCESS; a LEASEE role's status is ON while it takes orders.
 */
public class UserBean {
    private String id;
    private String nickName;
    private String avatar;
    private String cover;
    private String gender;
    private int age;
    private String birthday;
    private String constellation;
    private String mobile;
    private List<String> album;
    private String feeling;
    private String signature;
    private String hometown;
    private String occupation;
    private String inviteCode;
    private int balance;
    private int balanceReward;
    private int point;
    private int circleCount;
    private int followCount;
    private int fansCount;
    private int visitCount;
    private List<String> visitList;
    private GroupBean group;
    private VipBean vip;
    private CustomBean custom;
    private SocialBindingBean socialBinding;
    private List<RoleBean> roleList;
    private List<GiftListBean> giftList;
    private String accid;
    private String token;
    private int voiceCost;
    private int videoCost;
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

    public static class GroupBean {
        private int mineCount;
        private int maxCount;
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

    public static class VipBean {
        private int level;
        private String expireTime;

        public int getLevel() {
            return level;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }

    public static class CustomBean {
        private String title;
        private String text;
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

    public static class SocialBindingBean {
        private String wechatName;

        public String getWechatName() {
            return wechatName;
        }

        public void setWechatName(String wechatName) {
            this.wechatName = wechatName;
        }
    }

    public static class RoleBean {
        private String roleId;
        private String type;
        private String applyState;
        private String status;
        private String stationName;
        private List<String> imageList;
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

    public static class GiftListBean {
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
