/*
 * Stand-in for the NetEase IM SDK (not served here): what a non-text message carries; toJson is
 * what goes over the wire when the message is sent (IMMessage.getAttachStr()).
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
