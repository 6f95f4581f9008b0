package com.prirolio.user.store;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.prirolio.user.R;
import com.prirolio.user.UserBTestSupport;
import com.prirolio.user.registration.RegistrationActivity;
import com.prirolio.user.wallet.recharge.RechargeActivity;
import com.selvenor.user.UserManager;

import org.junit.Test;

public class StoreTest extends UserBTestSupport {
    /**
     * Two priced images. The tests act on the second one (m2, 8 coins), reached as index 1.
     */
    private static final String IMAGES = "[{\"id\":\"m1\",\"url\":\"http://p/1.jpg\",\"cost_coin\":5},{\"id\":\"m2\",\"url\":\"http://p/2.jpg\",\"cost_coin\":8}]";

    /**
     * Saves u1 with a single CALLER role in apply_state SUCCESS, so screens opened afterwards
     * treat the owner as an approved caller.
     */
    private void caller() {
        UserManager.getInstance().saveUser("{\"id\":\"u1\",\"mobile\":\"138\",\"role_list\":[{\"type\":\"CALLER\",\"apply_state\":\"SUCCESS\"}]}");
    }

    @Test
    public void aPictureOfAnotherUsersStoreIsPaidWithCoinsAfterARechargeOffer() {
        get("v1/caller/image-list?user_id=c1", IMAGES);
        Activity store = open("/user/ImageStore", "uid", "c1");
        ((ViewGroup) store.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.imageIV).performClick();
        Intent intent = nextStarted();
        // The clicked row's position travels as the index extra, so the pay screen opens on m2
        // rather than m1.
        assertEquals(1, intent.getIntExtra("index", -1));
        Activity pay = launch(intent);
        idle();
        click(pay, "付费查看");
        shows(dialog(), "[8夜币]");
        // The first pay answer is NO_COIN, so confirming leads to the recharge offer. The stub is
        // replaced with SUCCESS before the second attempt.
        post("v1/caller/media-pay/m2", "{\"code\":\"NO_COIN\"}");
        click(dialog(), "确认支付");
        click(dialog(), "去充值");
        started(RechargeActivity.class);
        post("v1/caller/media-pay/m2", "{\"code\":\"SUCCESS\",\"media\":{\"url\":\"http://p/2full.jpg\",\"type\":\"image\"}}");
        click(pay, "付费查看");
        click(dialog(), "确认支付");
        shows(pay, "[保存]");
        // The count of two means the store list is fetched once on opening and once more after the
        // purchase succeeds.
        assertEquals(2, backend.server.requests().stream().filter(r -> r.path.endsWith("image-list")).count());
    }

    @Test
    public void anOwnerWhoIsNoCallerIsSentToRegistration() {
        get("v1/caller/image-list?user_id=u1", "[]");
        Activity store = open("/user/ImageStore", "uid", "u1");
        shows(store, "[您还不是主播]");
        click(store, "立即认证");
        started(RegistrationActivity.class);
        // Sending a non-caller owner to registration also finishes the store screen.
        assertTrue(store.isFinishing());
    }

    @Test
    public void aCallersVideosShowTheirLengthAndAnAddedOneIsStoredAndSentForReview() {
        caller();
        get("v1/caller/video-list?user_id=u1", "[{\"id\":\"v1\",\"url\":\"http://v/1.mp4\",\"image_url\":\"http://v/1.jpg\",\"duration\":\"65000\"},"
                + "{\"id\":\"v2\",\"url\":\"http://v/2.mp4\",\"image_url\":\"http://v/2.jpg\",\"duration\":\"5000\"}]");
        // The upload token stub is needed by the upload that pick() triggers.
        post("v1/oss/token", "\"tk\"");
        Activity store = open("/user/VideoStore", "uid", "u1");
        // Durations are millisecond strings: 65000 becomes 01:05 and 5000 becomes 00:05.
        shows(store, "[01:05]", "[00:05]");
        post("v1/caller/media", "\"SUCCESS\"");
        click(store, "添加视频");
        pick(store, "v.mp4");
        com.google.gson.JsonObject sent = backend.server.last("POST", "v1/caller/media").json();
        // The media post must carry type video and a url under which the picked v.mp4 was stored.
        assertEquals("video v.mp4", sent.get("type").getAsString() + " " + stored(sent.get("url").getAsString()));
        shows(dialog(), "[上传成功，等待审核]");
        // A second video-list request shows that the list reloads after the upload is accepted.
        assertEquals(2, backend.server.requests().stream().filter(r -> r.path.startsWith("v1/caller/video-list")).count());
    }

    @Test
    public void theOwnerDeletesTheShownPicture() {
        caller();
        backend.server.answer("DELETE", "v1/caller/media/m2", "\"SUCCESS\"");
        // Inserting is_cost 1 marks both images as already paid, so the owner sees save and
        // delete. Index 1 selects m2, which matches the DELETE stub.
        Activity pay = open("/user/StorePay", "list", IMAGES.replace("\"cost_coin\"", "\"is_cost\":1,\"cost_coin\""), "uid", "u1", "index", 1);
        shows(pay, "[保存]");
        click(pay, "删除");
        assertEquals("删除成功", toast());
        // After deletion the pager holds one page instead of two.
        assertEquals(1, ((android.support.v4.view.ViewPager) pay.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
