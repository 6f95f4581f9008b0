/*
 * Stand-in for the NetEase IM SDK (not served here): turns the JSON of a received custom message
 * back into its attachment (registered through MsgService.registerCustomAttachmentParser).
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
