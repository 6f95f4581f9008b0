package com.prirolio.social.group.page;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of v1/group/info. It travels as JSON to the edit and apply screens, so its keys are the
 * ones the server sends.
 */
@Keep
public class GroupDetailBean {
    private String id;
    private String name;
    private String type;
    private String desc;
    /**
     * PENDING while the new group waits for review, CHECKING while an edit does.
     */
    @SerializedName("apply_state")
    private String applyState;
    /**
     * 1 when the user is a member, 0 when not.
     */
    @SerializedName("is_member")
    private int isMember;
    @SerializedName("team_id")
    private String teamId;
    @SerializedName("image_list")
    private List<String> imageList;
    @SerializedName("member_avatar_list")
    private List<String> memberAvatarList;
    /**
     * The creator.
     */
    private UserBean user;
    private StationBean station;
    /**
     * The members' latest moments: some images and their total.
     */
    private CircleBean circle;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getApplyState() {
        return applyState;
    }

    public int getIsMember() {
        return isMember;
    }

    public String getTeamId() {
        return teamId;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<String> getMemberAvatarList() {
        return memberAvatarList;
    }

    public UserBean getUser() {
        return user;
    }

    public StationBean getStation() {
        return station;
    }

    public CircleBean getCircle() {
        return circle;
    }

    @Keep
    public static class UserBean {
        private String id;
        private String avatar;
        @SerializedName("nick_name")
        private String nickName;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }
    }

    /**
     * The bar the group belongs to.
     */
    @Keep
    public static class StationBean {
        private String id;
        private String name;
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }

    @Keep
    public static class CircleBean {
        @SerializedName("image_list")
        private List<String> imageList;
        private int total;

        public List<String> getImageList() {
            return imageList;
        }

        public int getTotal() {
            return total;
        }
    }
}
