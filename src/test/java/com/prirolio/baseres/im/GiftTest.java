/*
 * Covers gift sending from the chat. The gift panel lists what v1/gift/list returned and posts the
 * chosen gift to v1/gift/call; on SUCCESS it sends a P2P message whose attachment carries the
 * gift's name and image. setUp logs in, registers a list of two gifts (g1 at 5 coins, g2 at 50)
 * and opens the chat with bob. Received custom messages of type 1 appear as gift items in the
 * message list.
 */
package com.prirolio.baseres.im;

import static host.Host.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;

import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.standin.StandInServer;
import com.prirolio.baseres.BaseresCase;
import com.prirolio.baseres.R;
import com.prirolio.baseres.im.gift.GiftAttachment;

import org.junit.Before;
import org.junit.Test;

public class GiftTest extends BaseresCase {
    private MessageActivity chat;

    @Before
    public void setUp() {
        login();
        backend.server.answer("GET", "v1/gift/list?type=CALL&page_size=999", "[{\"id\":\"g1\",\"name\":\"玫瑰\",\"image_url\":\"http://img/rose.png\",\"amount_coin\":5},"
                + "{\"id\":\"g2\",\"name\":\"跑车\",\"image_url\":\"http://img/car.png\",\"amount_coin\":50}]");
        chat = chat("bob");
    }

    /** Opens the chat's gift panel, picks the gift at this place (-1: none) and sends. */
    private Dialog send(int index) {
        tapAction(chat, "礼物");
        Dialog gifts = dialog();
        // -1 selects nothing, so the send tap goes out with no gift chosen.
        if (index >= 0) {
            ((ViewGroup) gifts.findViewById(R.id.list)).getChildAt(index).performClick();
        }
        click(gifts, R.id.sendTV);
        return gifts;
    }

    private long calls(String path) {
        // Counts every request to this exact path, whatever its answer.
        return backend.server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void chosenGiftIsPaidSentAndShownAndAReceivedOneToo() {
        backend.server.answer("POST", "v1/gift/call", "\"SUCCESS\"");
        Dialog gifts = send(1);
        // The panel shows the balance of 30 from the login JSON.
        assertEquals("30", text(gifts, R.id.coinTV));
        assertEquals("50夜币", text(((ViewGroup) gifts.findViewById(R.id.list)).getChildAt(1), R.id.giftCoinTV));
        // Index 1 is g2, so its id is posted along with the chat partner's account.
        assertEquals("{\"user_id\":\"bob\",\"gift_id\":\"g2\"}", backend.server.last("POST", "v1/gift/call").body);
        IMMessage gift = StandInServer.messagesOf("bob", SessionTypeEnum.P2P).get(0);
        assertEquals("跑车", gift.getContent());
        assertEquals("http://img/car.png", ((GiftAttachment) gift.getAttachment()).getImageUrl());

        StandInServer.receiveCustom("bob", "bob", SessionTypeEnum.P2P, "礼物", "{\"type\":1,\"data\":{\"media_url\":\"http://img/rose.png\"}}");
        idle();
        ViewGroup list = messages(chat);
        // There are two rows, the gift sent above and the one received, and each is drawn with a
        // gift image.
        assertEquals(2, list.getChildCount());
        assertNotNull(list.getChildAt(0).findViewById(R.id.giftIV));
        assertNotNull(list.getChildAt(1).findViewById(R.id.giftIV));
    }

    @Test
    public void noCoinNothingChosenOrUnknownGiftSendsNothing() {
        backend.server.answer("POST", "v1/gift/call", "\"NO_COIN\"");
        send(0);
        assertEquals("夜币不足", text(dialog(), R.id.alertMessage));
        send(-1);
        // The list is asked for once although the panel opened twice, and only the send with a
        // gift chosen posted v1/gift/call.
        assertEquals(1, calls("v1/gift/list"));
        assertEquals(1, calls("v1/gift/call"));
        assertTrue(StandInServer.messagesOf("bob", SessionTypeEnum.P2P).isEmpty());
        // An unknown custom type yields a message with no attachment.
        assertNull(StandInServer.receiveCustom("bob", "bob", SessionTypeEnum.P2P, "?", "{\"type\":9}").getAttachment());
    }
}
