/*
 * Asks for the gift panel to be shown, naming the sender's id and the gift icon string; both come
 * from the constructor and can be replaced by setters.
 */
package com.prirolio.baseres.event;

/**
 * @describe 显示礼物面板
 */

public class ShowGiftEvent {

    //送礼者ID
    private String fromUid;
    //礼物的icon
    private String giftIcon;

    public ShowGiftEvent(String fromUid, String giftIcon) {
        this.fromUid = fromUid;
        this.giftIcon = giftIcon;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }
}
