/*
 * Covers the session entry points of IMManager. These are login against StandInServer and the
 * private, titled and team chat screens, each checked by title and number of input actions. It
 * also covers login refusal, kick-out, and a notification tap that IMTransitActivity turns into a
 * start of the main app. Tests begin logged out, and those that need a session call login()
 * themselves.
 */
package com.prirolio.baseres.im;

import static host.Host.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.standin.StandInServer;
import com.prirolio.baseres.BaseresCase;
import com.prirolio.baseres.im.net.IMTransitActivity;
import com.selvenor.user.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class ImSessionTest extends BaseresCase {
    private static void assertChat(MessageActivity chat, String title, int actions) {
        assertEquals(title, text(chat, R.id.nim_message_title));
        assertEquals(actions, ((ViewGroup) chat.findViewById(R.id.nim_message_actions)).getChildCount());
    }

    @Test
    public void loggedInUserOpensPrivateServiceAndTeamSessions() {
        login();
        assertEquals("me", StandInServer.account());
        StandInServer.putUser("bob", "Bob", null);
        MessageActivity chat = chat("bob");
        // A private chat with a user offers six actions, while the titled service chat and the
        // team chat below offer three.
        assertChat(chat, "Bob", 6);
        IMManager.getInstance().startPrivateSessionWithTitle(chat, "superadmin", "夜站客服");
        assertChat(next(), "夜站客服", 3);
        StandInServer.putTeam("t1", "周五局", null, null, "me", "bob");
        // Fetching the team first puts t1 in TeamDataCache before its session is opened.
        TeamDataCache.getInstance().fetchTeamById("t1", (success, team) -> { });
        IMManager.getInstance().startTeamSession(chat, "t1");
        assertChat(next(), "周五局", 3);
    }

    @Test
    public void refusedLoginKickOutAndUnknownTeamFail() {
        StandInServer.refuseLogin(417);
        login();
        // A refused IM login must leave the user logged out as well.
        assertFalse(UserManager.getInstance().isLogin());
        StandInServer.refuseLogin(0);
        login();
        StandInServer.kickOut();
        assertFalse(UserManager.getInstance().isLogin());
        // Being kicked out of IM logs the user out and starts the main module's DialogActivity.
        assertEquals("com.prirolio.main.DialogActivity", nextStarted().getComponent().getClassName());

        // A one-element array is used because a lambda may capture only effectively final locals,
        // though it may write into an array.
        final boolean[] muted = {false};
        // Team "gone" was never put, so the setting fails: the callback is never run and a toast
        // reports the failure.
        IMManager.getInstance().setTeamSessionNotify("gone", true, () -> muted[0] = true);
        idle();
        assertFalse(muted[0]);
        assertEquals("设置失败", toast());
    }

    @Test
    public void notificationTapOpensMainWithItsMessageOnlyWhenLoggedIn() {
        ArrayList<IMMessage> tapped = new ArrayList<>();
        tapped.add(MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "hi"));
        Intent notification = new Intent(app, IMTransitActivity.class)
                .putExtra(StandInServer.EXTRA_NOTIFY_CONTENT, tapped);
        // When logged out, the transit screen finishes at once and the intent it starts carries no
        // IM_TYPE.
        assertTrue(Robolectric.buildActivity(IMTransitActivity.class, notification).setup().get().isFinishing());
        assertNull(nextStarted().getStringExtra("IM_TYPE"));

        login();
        Robolectric.buildActivity(IMTransitActivity.class, notification).setup();
        Intent main = nextStarted();
        assertEquals("com.prirolio.main.MainActivity", main.getComponent().getClassName());
        // The main screen receives a single message under the same extra key, not the tapped list.
        assertEquals("hi", ((IMMessage) main.getSerializableExtra(StandInServer.EXTRA_NOTIFY_CONTENT)).getContent());
    }
}
