/*
 * Drives voice and video calls from the chat screen through StandInServer. An outgoing call posts
 * v1/call/create for a call id and a per-minute price, shows a charge alert and, once accepted,
 * places the call with that id in its extra; hanging up opens the call details, where a rating is
 * posted to v1/call/comment. Incoming calls come from StandInServer into the app, and a call
 * arriving while another rings is answered with a control command. setUp logs in and opens a chat
 * with bob before each test.
 */
package com.prirolio.baseres.im;

import static host.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.standin.StandInServer;
import com.prirolio.baseres.BaseresCase;
import com.prirolio.baseres.R;
import com.prirolio.baseres.im.avchat.activity.AVChatActivity;
import com.prirolio.baseres.im.avchat.activity.CallDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

public class CallTest extends BaseresCase {
    private MessageActivity chat;

    @Before
    public void setUp() {
        login();
        StandInServer.putUser("bob", "Bob", null);
        chat = chat("bob");
    }

    /** Taps the chat's voice call with this answer of v1/call/create. */
    private void call(String created) {
        // The answer must be registered before the tap, because the tap is what posts
        // v1/call/create.
        backend.server.answer("POST", "v1/call/create", created);
        tapAction(chat, "语音通话");
    }

    private AVChatActivity acceptCharge() {
        // The right button of the charge alert accepts the price, and next() then takes the call
        // screen it leads to.
        click(dialog(), R.id.alertRightTV);
        return next();
    }

    private static void talk(int seconds) {
        // seconds * 1000L is computed as a long, so large second counts cannot overflow an int.
        idle(seconds * 1000L);
    }

    @Test
    public void paidVoiceCallGoesToTheFloatingWindowAndEndsInItsDetails() {
        call("{\"code\":\"SUCCESS\",\"call_id\":\"c9\",\"send_coin\":10,\"minute\":2}");
        assertEquals("VOICE", backend.server.last("POST", "v1/call/create").json().get("type").getAsString());
        // The price in the alert, 10, is send_coin from the answer.
        assertEquals("本次语音通话将按照10夜币/分钟的形式进行计费，是否继续？", text(dialog(), R.id.alertMessage));
        AVChatActivity screen = acceptCharge();
        assertEquals("Bob", text(screen, R.id.userNick));
        // The placed call carries the backend's call id c9 in its JSON extra, which ties the later
        // comment to this call.
        assertEquals("c9", JSON.parseObject(StandInServer.placedCalls().get(0).getExtra()).getString("call_id"));
        StandInServer.calleeAck(AVChatEventType.CALLEE_ACK_AGREE);
        assertEquals("通话中", text(screen, R.id.stateTV));

        // This must come before the minimize tap, so that the service bound by minimizing is this
        // instance.
        bindable(FloatChattingWindowService.class);
        click(screen, R.id.minimizeTV);
        // The floating window is the last view added to the window manager, so the last one is
        // taken.
        List<View> windows = ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View floating = windows.get(windows.size() - 1).findViewById(R.id.audioLayout);
        assertEquals(View.VISIBLE, floating.getVisibility());
        floating.performClick();
        // Tapping the floating view starts AVChatActivity again; the old screen reference is still
        // used for the hang-up below.
        started(AVChatActivity.class);

        talk(61);
        click(screen, R.id.hangUpTV);
        CallDetailActivity details = next();
        // 61 seconds of talk show as 01:01.
        assertEquals("01:01", text(details, R.id.timeTV));
        // 20 is twice the per-minute 10 of the answer, which also gave minute 2.
        assertEquals("20夜币", text(details, R.id.payTV));
        assertEquals("聊天消耗", text(details, R.id.payMsgTV));
        ((SimpleRatingBar) details.findViewById(R.id.ratingBar)).setRating(2.7f);
        assertEquals("不满意", text(details, R.id.ratingTV));
        click(details, R.id.confirmTV);
        // The bar's 2.7 is posted as score 2, with the fraction dropped, together with call id c9.
        assertEquals("{\"call_id\":\"c9\",\"score\":2}", backend.server.last("POST", "v1/call/comment").body);
    }

    @Test
    public void noCoinOrRefusedCallCostsNothing() {
        // With NO_COIN the alert shows the shortage text instead of a price, and no call is
        // placed.
        call("{\"code\":\"NO_COIN\"}");
        assertEquals("夜币不足", text(dialog(), R.id.alertMessage));
        assertTrue(StandInServer.placedCalls().isEmpty());

        call("{\"code\":\"SUCCESS\",\"call_id\":\"c1\",\"send_coin\":10}");
        AVChatActivity screen = acceptCharge();
        // A rejection finishes the screen with a toast and, unlike a hang-up, starts no details
        // screen.
        StandInServer.calleeAck(AVChatEventType.CALLEE_ACK_REJECT);
        assertEquals("对方拒绝了你的通话请求", toast());
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void incomingCallIsAnsweredEndsAfterItsMinutesAndEarnsButNotDuringAnotherCall() {
        StandInServer.incomingCall(new AVChatData(7, "bob", AVChatType.VIDEO, "{\"call_id\":\"c7\",\"send_coin\":30,\"minute\":1}"));
        AVChatActivity screen = next();
        assertEquals("邀请你视频通话", text(screen, R.id.stateTV));
        StandInServer.incomingCall(new AVChatData(8, "carl", AVChatType.AUDIO, "{}"));
        // The second call, id 8, gets the only control command, led by its id, instead of a screen
        // of its own.
        assertArrayEquals(new long[]{8, 9}, StandInServer.controlCommands().get(0));

        click(screen, R.id.acceptTV);
        talk(61);
        CallDetailActivity details = next();
        // It shows 01:00 rather than 01:01 because the call ends at its one minute.
        assertEquals("01:00", text(details, R.id.timeTV));
        assertEquals("聊天收入", text(details, R.id.payMsgTV));
        // One minute at send_coin 30 is earned as 30, and the receiving side gets no rating bar.
        assertEquals("30夜币", text(details, R.id.payTV));
        assertEquals(View.GONE, details.findViewById(R.id.ratingBar).getVisibility());
    }

    @Test
    public void backOnARingingCallHangsItUpSoTheNextCallRings() {
        StandInServer.incomingCall(new AVChatData(7, "bob", AVChatType.VIDEO, "{\"call_id\":\"c7\",\"send_coin\":30,\"minute\":1}"));
        AVChatActivity screen = next();
        // Back on a ringing call finishes the screen, so the next call rings instead of getting a
        // control command.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        StandInServer.incomingCall(new AVChatData(8, "carl", AVChatType.AUDIO, "{}"));
        assertTrue(StandInServer.controlCommands().isEmpty());
        assertEquals("邀请你语音通话", text(next(), R.id.stateTV));
    }
}
