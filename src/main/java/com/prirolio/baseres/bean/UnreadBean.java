package com.prirolio.baseres.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class UnreadBean implements Serializable {


    /**
     * When a key is missing from the JSON, count fields stay 0 and string fields stay null.
     */
    @SerializedName("meet_message_count")
    private int meetMessageCount;//		toast	int	约见消息条数
    @SerializedName("zhuchang_message")
    private String zhuchangMessage;  // 注册注销的内容
    /**
     * Unread count paired with zhuchangMessage.
     */
    @SerializedName("zhuchang_message_count")
    private int zhuchangMessageCount;

    @SerializedName("news_message")
    private String newsMessage;  // 消息中心内容

    /**
     * Unread count paired with newsMessage.
     */
    @SerializedName("news_message_count")
    private int newsMessageCount;

    /**
     * Leasee count has no text field next to it.
     */
    @SerializedName("leasee_message_count")
    private int leaseeMessageCount;
    /**
     * Unread count paired with groupMessage.
     */
    @SerializedName("group_message_count")
    private int groupMessageCount;
    @SerializedName("group_message")
    private String groupMessage;


    /**
     * Shape of the message_new object. isRead is an int as sent by the server, not a boolean.
     */
    public class MessageNewBean {

        private String id;
        @SerializedName("key_id")
        private String keyId;
        @SerializedName("key_type")
        private String keyType;
        @SerializedName("data_type")
        private String dataType;
        @SerializedName("data_value")
        private String dataValue;
        @SerializedName("is_read")
        private int isRead;
        private OptsBean opts;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("updated_at")
        private String updatedAt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public String getKeyType() {
            return keyType;
        }

        public void setKeyType(String keyType) {
            this.keyType = keyType;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getDataValue() {
            return dataValue;
        }

        public void setDataValue(String dataValue) {
            this.dataValue = dataValue;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public OptsBean getOpts() {
            return opts;
        }

        public void setOpts(OptsBean opts) {
            this.opts = opts;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }

    public class reserveNewBean {
        private String id;
        private String type;
        private String title;
        private String content;
        private String createdAt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }
    }

    /**
     * Nested opts object of MessageNewBean. Its keys must match the field names.
     */
    public class OptsBean {

        private String type;
        private String title;
        private String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    @SerializedName("new_friend_message_count")
    private int newFriendMessageCount;//		toast	int	新朋友
    @SerializedName("circle_message_count")
    private int circleMessageCount;//		toast	int	私密圈
    @SerializedName("reserve_message_count")
    private int reserveMessageCount;//		toast	int	解盒通告
    @SerializedName("reserve_message")
    private String reserveMessage;//		toast	string	解盒通告内容
    @SerializedName("drawcash_message_count")
    private int drawcashMessageCount;//		toast	int	提现消息条数
    @SerializedName("drawcash_message")
    private String drawcashMessage;//		toast	string	提现消息内容
    @SerializedName("order_message_count")
    private int orderMessageCount;// 订单消息
    /**
     * Kept as a plain String, while reserve_new and message_new are parsed into nested objects.
     */
    @SerializedName("order_message_new")
    private String orderMessageNew;// 订单消息

    @SerializedName("order_message")
    private String orderMessage;// 订单消息内容

    /**
     * Null when the response has no reserve_new object.
     */
    @SerializedName("reserve_new")
    private reserveNewBean reserveNew;
    /**
     * Null when the response has no message_new object.
     */
    @SerializedName("message_new")
    private MessageNewBean messageNew;


    public int getMeetMessageCount() {
        return meetMessageCount;
    }

    public void setMeetMessageCount(int meetMessageCount) {
        this.meetMessageCount = meetMessageCount;
    }

    public int getNewFriendMessageCount() {
        return newFriendMessageCount;
    }

    public void setNewFriendMessageCount(int newFriendMessageCount) {
        this.newFriendMessageCount = newFriendMessageCount;
    }

    public int getCircleMessageCount() {
        return circleMessageCount;
    }

    public void setCircleMessageCount(int circleMessageCount) {
        this.circleMessageCount = circleMessageCount;
    }

    public int getReserveMessageCount() {
        return reserveMessageCount;
    }

    public void setReserveMessageCount(int reserveMessageCount) {
        this.reserveMessageCount = reserveMessageCount;
    }

    public String getReserveMessage() {
        return reserveMessage;
    }

    public void setReserveMessage(String reserveMessage) {
        this.reserveMessage = reserveMessage;
    }

    public int getDrawcashMessageCount() {
        return drawcashMessageCount;
    }

    public void setDrawcashMessageCount(int drawcashMessageCount) {
        this.drawcashMessageCount = drawcashMessageCount;
    }

    public String getDrawcashMessage() {
        return drawcashMessage;
    }

    public void setDrawcashMessage(String drawcashMessage) {
        this.drawcashMessage = drawcashMessage;
    }

    public int getOrderMessageCount() {
        return orderMessageCount;
    }

    public void setOrderMessageCount(int orderMessageCount) {
        this.orderMessageCount = orderMessageCount;
    }

    public String getOrderMessageNew() {
        return orderMessageNew;
    }

    public void setOrderMessageNew(String orderMessageNew) {
        this.orderMessageNew = orderMessageNew;
    }

    public String getOrderMessage() {
        return orderMessage;
    }

    public void setOrderMessage(String orderMessage) {
        this.orderMessage = orderMessage;
    }

    public int getZhuchangMessageCount() {
        return zhuchangMessageCount;
    }

    public void setZhuchangMessageCount(int zhuchangMessageCount) {
        this.zhuchangMessageCount = zhuchangMessageCount;
    }

    public String getZhuchangMessage() {
        return zhuchangMessage;
    }

    public void setZhuchangMessage(String zhuchangMessage) {
        this.zhuchangMessage = zhuchangMessage;
    }

    public int getNewsMessageCount() {
        return newsMessageCount;
    }

    public void setNewsMessageCount(int newsMessageCount) {
        this.newsMessageCount = newsMessageCount;
    }

    public String getNewsMessage() {
        return newsMessage;
    }

    public void setNewsMessage(String newsMessage) {
        this.newsMessage = newsMessage;
    }

    public int getLeaseeMessageCount() {
        return leaseeMessageCount;
    }

    public void setLeaseeMessageCount(int leaseeMessageCount) {
        this.leaseeMessageCount = leaseeMessageCount;
    }
    public String getGroupMessage() {
        return groupMessage;
    }

    public void setGroupMessage(String groupMessage) {
        this.groupMessage = groupMessage;
    }

    public int getGroupMessageCount() {
        return groupMessageCount;
    }

    public void setGroupMessageCount(int groupMessageCount) {
        this.groupMessageCount = groupMessageCount;
    }

    /**
     * May return null; check before reading nested fields.
     */
    public MessageNewBean getMessageNew() {
        return messageNew;
    }

    public void setMessageNew(MessageNewBean messageNew) {
        this.messageNew = messageNew;
    }

    /**
     * May return null; check before reading nested fields.
     */
    public reserveNewBean getReserveNew() {
        return reserveNew;
    }

    public void setReserveNew(reserveNewBean reserveNew) {
        this.reserveNew = reserveNew;
    }

}
