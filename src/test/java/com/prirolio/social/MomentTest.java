/*
 * Covers moments: the user's own list, the detail with comments, posting text or a recorded video,
 * forwarding, and the message list. MINE and DETAIL are the list and detail replies shared by
 * several tests. Each test taps through the screens and checks the JSON posted to the feeds
 * endpoints, how many times a path was fetched, and the counts the list shows afterwards.
 */
package com.prirolio.social;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class MomentTest extends SocialTest {
    /**
     * c1 is a plain moment with 3 likes and 1 comment. c2 has blank text and a super_id, so it is
     * shown with the original author and text from opts, and its missing counts appear as 0.
     */
    private static final String MINE = "{\"user\":{\"nick_name\":\"Ann\"},\"message\":{\"count\":2},\"circle_list\":["
            + "{\"id\":\"c1\",\"text\":\"今晚见\",\"like_count\":3,\"comment_count\":1,\"user\":{\"id\":\"u1\",\"nick_name\":\"Ann\",\"age\":20}},"
            + "{\"id\":\"c2\",\"text\":\" \",\"super_id\":\"c0\",\"opts\":{\"super_user_name\":\"Bob\",\"super_circle_text\":\"原帖\"},\"user\":{\"id\":\"u1\",\"nick_name\":\"Ann\",\"age\":20}}]}";
    /**
     * The detail of c1 has two comments. k2 replies to Bob through super_user_name.
     */
    private static final String DETAIL = "{\"user\":{\"id\":\"u1\",\"nick_name\":\"Ann\",\"age\":20},\"circle\":{\"id\":\"c1\",\"text\":\"今晚见\",\"comment_count\":2},"
            + "\"comment_list\":[{\"id\":\"k1\",\"user_id\":\"u2\",\"user_name\":\"Bob\",\"text\":\"好\"},{\"id\":\"k2\",\"user_id\":\"u3\",\"user_name\":\"Cat\",\"super_user_name\":\"Bob\",\"text\":\"同去\"}]}";

    @Test
    public void ownMomentsAreLikedOpenedCommentedAndDeleted() {
        backend.server.answer("GET", "v1/feeds/circle/u1", MINE);
        Activity list = open("/social/MomentList", "type", 1);
        assertTrue(screen(list).contains("[Ann][20][][今晚见][发布][3][1][Ann][20][][Bob][原帖][发布][0][0][查看新消息]"));
        // The first likeIV belongs to c1. Liking posts its id, and the list count goes from 3 to
        // 4.
        list.findViewById(R.id.likeIV).performClick();
        assertEquals("{\"circle_id\":\"c1\"}", backend.server.last("POST", "v1/feeds/circle-like").body);
        assertTrue(screen(list).contains("[今晚见][发布][4][1]"));

        click(list, "今晚见");
        backend.server.answer("GET", "v1/feeds/circle_comments/c1", DETAIL);
        Activity detail = next();
        // The header uses comment_count from the reply: 全部评论(2).
        assertTrue(screen(detail), screen(detail).contains("[今晚见][][删除][全部评论(2)][Bob][][好]"));
        click(detail, "发送");
        assertEquals("评论不能为空", toast());
        // Tapping Bob's comment makes k1 the reply target. The hint changes, and the sent comment
        // carries super_id k1.
        click(detail, "Bob");
        EditText comment = detail.findViewById(R.id.commentET);
        assertEquals("回复Bob:", comment.getHint().toString());
        comment.setText("一起");
        click(detail, "发送");
        assertEquals("{\"type\":\"CIRCLE_COMMENT\",\"top_id\":\"c1\",\"text\":\"一起\",\"super_id\":\"k1\"}", backend.server.last("POST", "v1/feeds").body);
        // After posting, the detail is fetched a second time.
        assertEquals(2, backend.server.requests().stream().filter(r -> r.path.equals("v1/feeds/circle_comments/c1")).count());
        detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        // Back on the list, c1's comment count shows 2.
        assertTrue(screen(list).contains("[今晚见][发布][4][2]"));

        // The same detail is launched again to test deleting. After the confirmed delete it
        // finishes, and c1 disappears from the list.
        detail = launch(new Intent(detail.getIntent()));
        idle();
        click(detail, "删除");
        click(dialog(), "确定");
        assertEquals("删除成功", toast());
        assertTrue(detail.isFinishing());
        assertFalse(screen(list).contains("今晚见"));
    }

    /**
     * type 1 is the own list, and an empty reply offers the first post. type 0 with a uid loads
     * that user and titles the list with their nick plus 的动态.
     */
    @Test
    public void anEmptyOwnListOffersTheFirstPostAndOthersShowTheirName() {
        backend.server.answer("GET", "v1/feeds/circle/u1", "{\"user\":{\"nick_name\":\"Ann\"},\"circle_list\":[]}");
        Activity mine = open("/social/MomentList", "type", 1);
        assertTrue(screen(mine), screen(mine).contains("[我的动态][发布][暂无数据][发布第一条动态]"));

        backend.server.answer("GET", "v1/feeds/circle/u2", "{\"user\":{\"nick_name\":\"Bob\"},\"circle_list\":[{\"id\":\"c5\",\"text\":\"嗨\"}]}");
        Activity other = open("/social/MomentList", "type", 0, "uid", "u2");
        assertTrue(screen(other).startsWith("[Bob的动态]"));
    }

    @Test
    public void postingFromTheAlbumReloadsTheList() {
        backend.server.answer("GET", "v1/feeds/circle/u1", MINE);
        Activity list = open("/social/MomentList", "type", 1);
        click(list, "发布");
        click(dialog(), "相册");
        Activity push = next();
        type(push, R.id.commentET, "第一条");
        click(push, "发布");
        // Text with no media is posted with type CIRCLE.
        assertEquals("{\"type\":\"CIRCLE\",\"text\":\"第一条\"}", backend.server.last("POST", "v1/feeds").body);
        assertEquals("发布成功", toast());
        handBack(list, push);
        // Returning from the post screen fetches the list a second time.
        assertEquals(2, backend.server.requests().stream().filter(r -> r.path.equals("v1/feeds/circle/u1")).count());
    }

    @Test
    public void forwardingSendsTheMomentAndTheComment() {
        backend.server.answer("GET", "v1/feeds/circle/u1", MINE);
        Activity list = open("/social/MomentList", "type", 1);
        // The first shareIV forwards c1. The forward screen shows the author and text, and the
        // post sends circle_id with the typed comment.
        list.findViewById(R.id.shareIV).performClick();
        Activity forward = next();
        assertTrue(screen(forward), screen(forward).contains("[转发][][Ann][今晚见]"));
        type(forward, R.id.commentET, "同去");
        click(forward, "转发");
        assertEquals("{\"circle_id\":\"c1\",\"text\":\"同去\"}", backend.server.last("POST", "v1/feeds/circle-relay").body);
        assertTrue(forward.isFinishing());
    }

    /**
     * With camera, audio and storage granted, the record screen starts a video capture. Its result
     * goes back to the list, which opens the post screen with type VIDEO. The video is uploaded
     * before the moment is posted.
     */
    @Test
    public void aRecordedVideoIsUploadedAndPosted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.server.answer("GET", "v1/feeds/circle/u1", MINE);
        Activity list = open("/social/MomentList", "type", 1);
        click(list, "发布");
        click(dialog(), "拍摄");
        Intent toRecord = nextStarted();
        Activity record = launch(toRecord);
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        File video = new File(file("shot.mp4"));
        shadowOf(record).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        handBack(list, record);

        Intent toPush = nextStarted();
        assertEquals("VIDEO", toPush.getStringExtra("type"));
        Activity push = launch(toPush);
        backend.server.answer("POST", "v1/oss/token", "\"token\"");
        click(push, "发布");
        assertTrue(backend.server.last("POST", "v1/oss/token").body.contains("bucket-moment-video"));
        // The progress dialog has reached 100% by the time the post is checked.
        assertEquals("[正在上传...  100%]", screen(ShadowDialog.getLatestDialog()));
        // The uploaded file appears as the first media_list entry, with type video.
        JsonObject media = backend.server.last("POST", "v1/feeds").json().getAsJsonArray("media_list").get(0).getAsJsonObject();
        assertEquals("video", media.get("type").getAsString());
        assertEquals("shot.mp4", stored(media.get("url").getAsString()));
        assertEquals("发布成功", toast());

        // A second recording whose capture is cancelled ends the record screen with
        // RESULT_CANCELED.
        shadowOf(record = launch(toRecord)).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(record).getResultCode());
    }

    /**
     * Each open shows what the server returns. Bob's message from the first open is missing from
     * the second reply, yet the older view lists it after Cat's, so earlier messages are kept
     * between opens.
     */
    @Test
    public void newMessagesAreKeptAndOlderOnesShownOnRequest() {
        backend.server.answer("GET", "v1/feeds/circle_messages", "[{\"user_name\":\"Bob\",\"text\":\"好\",\"top_id\":\"c1\",\"top_text\":\"今晚见\"}]");
        Activity first = open("/social/MomentMessage");
        assertEquals("[Bob][好][][今晚见]", screen(first.findViewById(R.id.list)));
        backend.server.answer("GET", "v1/feeds/circle_messages", "[{\"user_name\":\"Cat\",\"text\":\"去\",\"top_id\":\"c1\",\"top_text\":\"今晚见\"}]");
        Activity second = open("/social/MomentMessage");
        assertEquals("[Cat][去][][今晚见][查看更早消息]", screen(second.findViewById(R.id.list)));
        click(second, "查看更早消息");
        Activity old = next();
        assertEquals("[Cat][去][][今晚见][Bob][好][][今晚见]", screen(old.findViewById(R.id.list)));
        click(old, "Bob");
        // A message row opens its moment by top_id.
        assertEquals("c1", nextStarted().getStringExtra("topId"));
    }
}
