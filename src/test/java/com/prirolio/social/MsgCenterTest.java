/*
 * Checks the 消息 tab of MainActivity. It shows notification and friend counts from message_count,
 * followed by chats from StandInServer, latest first, each with its unread count. The test also
 * checks where each row's tap leads, and the launch screen label.
 */
package com.prirolio.social;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MsgCenterTest extends SocialTest {

    @Test
    public void messagesTabShowsTheCountsAndTheChatsLatestFirst() {
        backend.server.answer("GET", "v1/home/message_count", "{\"news_message\":\"新活动\",\"news_message_count\":2,\"new_friend_message_count\":1}");
        StandInServer.putUser("a1", "Ann", null);
        // a1 has user info, so the chat shows the name Ann. b2 has none, so its account id is
        // shown.
        StandInServer.receive("a1", MessageBuilder.createTextMessage("a1", SessionTypeEnum.P2P, "在吗"));
        StandInServer.receive("b2", MessageBuilder.createTextMessage("b2", SessionTypeEnum.P2P, "你好"));
        Activity main = open("/common/MainActivity");
        click(main, "消息");
        // The regex drops the MM-dd HH:mm time labels before comparing.
        String tab = screen(main).replaceAll("\\[\\d\\d-\\d\\d \\d\\d:\\d\\d]", "");
        assertTrue(tab, tab.contains("[通知][新活动][2][玩友][1][b2][你好][1][Ann][在吗][1]"));

        StandInServer.receive("a1", MessageBuilder.createTextMessage("a1", SessionTypeEnum.P2P, "人呢"));
        idle();
        // A new message from a1 moves Ann above b2 and raises the unread count to 2.
        assertTrue(screen(main).replaceAll("\\[\\d\\d-\\d\\d \\d\\d:\\d\\d]", "").contains("[Ann][人呢][2][b2][你好][1]"));
        click(main, "Ann");
        assertEquals("a1", nextStarted().getStringExtra("account"));
        click(main, "通知");
        // The notification screen receives the whole count reply as "unread".
        assertTrue(nextStarted().getStringExtra("unread").contains("\"news_message_count\":2"));
        click(main, "玩友");
        assertTrue(nextStarted().getComponent().getClassName().endsWith("FriendListActivity"));
    }

    @Test
    public void launchScreenShowsTheModule() {
        assertEquals("[社交]", screen(Robolectric.setupActivity(LaunchActivity.class)).replace("[Prirolio]", ""));
    }
}
