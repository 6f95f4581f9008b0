/*
 * Gift custom-message payload carrying one image URL. packData writes fixed reward and media keys
 * plus media_url, but parseData reads back only media_url, so the URL is the only value that
 * round-trips.
 */
package com.prirolio.baseres.im.gift;

import com.alibaba.fastjson.JSONObject;
import com.prirolio.baseres.im.custom.CustomAttachment;
import com.prirolio.baseres.im.custom.CustomAttachmentType;

/**
 * 礼物自定义消息。
 */
public class GiftAttachment extends CustomAttachment {

    private String imageUrl;

    /**
     * Tags the instance with the gift attachment type code.
     */
    public GiftAttachment() {
        super(CustomAttachmentType.Gift);
    }

    public GiftAttachment(String url) {
        this();
        this.imageUrl = url;
    }

    @Override
    protected void parseData(JSONObject data) {
        imageUrl = data.getString("media_url");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("type","reward");
        data.put("reward_type","person");
        data.put("media_type","image");
        data.put("media_url",imageUrl);
        return data;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
