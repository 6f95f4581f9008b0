/*
 * Holds the integer type codes for custom message attachments; the gift type is 1.
 */
package com.prirolio.baseres.im.custom;

public interface CustomAttachmentType {

    int Gift = 0x01;  //礼物
}
