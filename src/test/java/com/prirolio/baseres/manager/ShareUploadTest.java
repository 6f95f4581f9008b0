/*
 * Covers ShareManager and UpLoadManager. A system share goes out as an ACTION_SEND intent, while
 * the platform paths report failure with a toast. Each upload first posts v1/oss/token for a
 * bucket and object name and then stores the file in NosStore. Avatar results come back through
 * callbacks, and comment or certification results arrive as UploadImageEvent; both are gathered in
 * results.
 */
package com.prirolio.baseres.manager;

import static host.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.prirolio.baseres.BaseresCase;
import com.netease.cloud.nos.android.standin.NosStore;
import com.prirolio.baseres.event.UploadImageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ShareUploadTest extends BaseresCase {
    private final List<Object> results = new ArrayList<>();

    @Subscribe
    public void on(UploadImageEvent event) {
        results.add(event.isSuccess());
    }

    @Test
    public void shareHandsTitleTextAndLinkToTheSystemAndPlatformFailuresAreShown() {
        Activity page = Robolectric.setupActivity(Activity.class);
        ShareManager share = ShareManager.getInstance(page);
        share.share2Social(page, "周五派对", "一起来玩", "http://share/p/1", "http://img/p.png");
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("周五派对", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Text and link are joined by a newline, and the image URL is not part of the shared text.
        assertEquals("一起来玩\nhttp://share/p/1", sent.getStringExtra(Intent.EXTRA_TEXT));
        share.share2Moments("周五派对", "一起来玩", "http://share/p/1", null);
        assertEquals("分享失败", toast());
        // Both platform calls here end in a failure toast.
        share.WeChatLogin(null);
        assertEquals("登录失败", toast());
    }

    @Test
    public void avatarUploadGetsATokenForItsBucketThenStoresThePictureThere() {
        backend.server.answer("POST", "v1/oss/token", "\"nos-token\"");
        UpLoadManager.getInstance().upLoadAvatar(app, file("me.jpg"), "13800000000", url -> results.add(url), msg -> results.add(msg));
        idle();
        JsonObject asked = backend.server.last("POST", "v1/oss/token").json();
        assertEquals("bucket-user-avatar", asked.get("Bucket").getAsString());
        // The object name ends with the phone number and the file's .jpg suffix.
        assertTrue(asked.get("Object").getAsString().endsWith("_13800000000.jpg"));
        // The success callback receives the bucket's host URL followed by the object name.
        assertEquals(List.of("http://bucket-user-avatar.nos-eastchina1.126.net/" + asked.get("Object").getAsString()), results);

        // The test registers only now, so the avatar upload above added no event to results.
        EventBus.getDefault().register(this);
        UpLoadManager.getInstance().upLoadCommentImage(app, file("c.jpg"), "13800000000", 0);
        idle();
        assertEquals(2, results.size());
        assertEquals(true, results.get(1));
        // The avatar's stored object is the file me.jpg.
        assertEquals("me.jpg", stored((String) results.get(0)));
        assertEquals("image/jpeg", NosStore.contentType("bucket-user-avatar", asked.get("Object").getAsString()));
    }

    @Test
    public void imageWithoutTokenOrFileIsNotUploaded() {
        EventBus.getDefault().register(this);
        // A failing token request ends the upload with an unsuccessful event.
        backend.server.fail("POST", "v1/oss/token", 500, "no token");
        UpLoadManager.getInstance().upLoadCommentImage(app, "/none.jpg", "138", 0);
        idle();
        backend.server.answer("POST", "v1/oss/token", "\"nos-token\"");
        // An empty path is refused with a toast and also posts an unsuccessful event.
        UpLoadManager.getInstance().upLoadCertification(app, "", "138", 1);
        assertEquals("文件不能为空", toast());
        assertEquals(List.of(false, false), results);
    }
}
