/*
 * Gson model of a party. It holds the party's user, texts, status, gather time, bar (station),
 * reserved table, fee scheme, products, head counts and members. The nested types mirror the JSON
 * objects. AttendListBean has its own UserBean, separate from the party-level one. Only status, a
 * product's fields and a member's delete flag have setters, so only those can be changed after
 * parsing.
 */
package com.prirolio.bar.party;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.prirolio.baseres.bean.BaseUserBean;

import java.util.List;

/**
 * A party (约趴) as v1/party/info and the party lists return it.
 */
@Keep
public class PartyBean {
    private String id;
    /**
     * The party's own user, of the party-level UserBean type, which carries roles.
     */
    private UserBean user;
    private String title;
    private String content;
    /**
     * WAITING, PENDING, SUCCESS, END, FAIL or CANCEL.
     */
    private String status;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Kept as the raw string the server sends.
     */
    @SerializedName("gather_time")
    private String gatherTime;
    private StationBean station;
    /**
     * Holds only the reserved table number.
     */
    private ReserveBean reserve;
    /**
     * ALL_AA, MALE_AA or MINE.
     */
    @SerializedName("fee_type")
    private String feeType;
    /**
     * Parsed as double from "fee_per_body"; how it relates to feeType is not worked out here.
     */
    @SerializedName("fee_per_body")
    private double feePerBody;
    @SerializedName("product_price")
    private double productPrice;
    /**
     * Null when "product_list" is missing.
     */
    @SerializedName("product_list")
    private List<ProductListBean> productList;
    /**
     * total_* and attend_* arrive as separate counts. Nothing here derives one from another or
     * checks that body equals male plus female.
     */
    @SerializedName("total_body")
    private int totalBody;
    @SerializedName("total_male")
    private int totalMale;
    @SerializedName("total_female")
    private int totalFemale;
    @SerializedName("attend_body")
    private int attendBody;
    @SerializedName("attend_male")
    private int attendMale;
    @SerializedName("attend_female")
    private int attendFemale;
    @SerializedName("attend_list")
    private List<AttendListBean> attendList;
    /**
     * Plain strings from "avatar_list", separate from attendList.
     */
    @SerializedName("avatar_list")
    private List<String> avatarList;
    /**
     * 1 when the current user attends.
     */
    @SerializedName("is_attend")
    private int isAttend;
    /**
     * An int flag taken from "is_pending" as sent.
     */
    @SerializedName("is_pending")
    private int isPending;

    public String getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Lets the status change locally without parsing the party again.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getGatherTime() {
        return gatherTime;
    }

    public StationBean getStation() {
        return station;
    }

    public ReserveBean getReserve() {
        return reserve;
    }

    public String getFeeType() {
        return feeType;
    }

    public double getFeePerBody() {
        return feePerBody;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public int getTotalBody() {
        return totalBody;
    }

    public int getTotalMale() {
        return totalMale;
    }

    public int getTotalFemale() {
        return totalFemale;
    }

    public int getAttendBody() {
        return attendBody;
    }

    public int getAttendMale() {
        return attendMale;
    }

    public int getAttendFemale() {
        return attendFemale;
    }

    public List<AttendListBean> getAttendList() {
        return attendList;
    }

    public List<String> getAvatarList() {
        return avatarList;
    }

    public int getIsAttend() {
        return isAttend;
    }

    public int getIsPending() {
        return isPending;
    }

    /**
     * Extends BaseUserBean with a list of role strings.
     */
    @Keep
    public static class UserBean extends BaseUserBean {
        private List<String> roles;

        public List<String> getRoles() {
            return roles;
        }
    }

    @Keep
    public static class StationBean {
        /**
         * The bar's id, name and address, as the party embeds it.
         */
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
    public static class ReserveBean {
        @SerializedName("table_no")
        private String tableNo;

        public String getTableNo() {
            return tableNo;
        }
    }

    /**
     * Has setters as well as getters, so entries can be built or edited in code and not only
     * parsed.
     */
    @Keep
    public static class ProductListBean {
        private String name;
        @SerializedName("image_url")
        private String imageUrl;
        private int count;
        private double price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }

    /**
     * One member of the party and what they paid.
     */
    @Keep
    public static class AttendListBean {
        private String id;
        /**
         * The member's "user"; named userX because the party has a user of its own.
         */
        @SerializedName("user")
        private UserBean userX;
        /**
         * The amount this member paid, parsed as double.
         */
        private double fee;
        /**
         * 1 once the member was removed from the party.
         */
        @SerializedName("is_delete")
        private int isDelete;

        public String getId() {
            return id;
        }

        public UserBean getUserX() {
            return userX;
        }

        public double getFee() {
            return fee;
        }

        public int getIsDelete() {
            return isDelete;
        }

        /**
         * Lets a member be marked removed locally.
         */
        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        /**
         * Does not extend BaseUserBean; it declares every user field it needs itself.
         */
        @Keep
        public static class UserBean {
            /**
             * The member's "id"; named idX because the member entry has an id of its own.
             */
            @SerializedName("id")
            private String idX;
            @SerializedName("nick_name")
            private String nickName;
            private String avatar;
            /**
             * The age arrives as a number, while gender and constellation are strings as sent.
             */
            private int age;
            private String constellation;
            private String gender;
            private List<String> roles;

            public String getIdX() {
                return idX;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getAge() {
                return age;
            }

            public String getConstellation() {
                return constellation;
            }

            public String getGender() {
                return gender;
            }

            public List<String> getRoles() {
                return roles;
            }
        }
    }
}
