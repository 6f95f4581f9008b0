/*
 * Stand-in for the NetEase IM SDK (not served here): the attachment of a team notification
 * message, holding the notice's text.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAttachment implements MsgAttachment {
    private final String text;

    public NotificationAttachment(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("text", text).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
