/*
 * Drives the group (圈子) screens end to end under Robolectric. Each test registers JSON replies on
 * backend.server, opens a route, taps visible labels, and then checks one of three things: the
 * bracketed screen text, the extras of the next started Intent, or the body of the last request
 * sent. The group helper supplies the shared group-info reply. SocialTest logs in as u1, so an
 * owner id of "u1" makes the viewer the owner, and the apply state and membership flag choose
 * which buttons and banners appear.
 */
package com.prirolio.social;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.netease.nimlib.sdk.standin.StandInServer;

import org.junit.Test;

public class GroupPageTest extends SocialTest {

    /**
     * Registers the GET reply for group g1. ownerId is compared against the logged-in u1. state
     * fills apply_state, which is SUCCESS, CHECKING or PENDING in these tests. member fills
     * is_member as 0 or 1. Team t1, the two images, owner Ann, station 夜色 and the circle total of
     * 12 are fixed, and later assertions read them back.
     */
    private void group(String ownerId, String state, int member) {
        backend.server.answer("GET", "v1/group/info/g1", "{\"id\":\"g1\",\"name\":\"篮球夜\",\"type\":\"运动-篮球\",\"desc\":\"打球\",\"apply_state\":\"" + state
                + "\",\"is_member\":" + member + ",\"team_id\":\"t1\",\"image_list\":[\"http://i/1\",\"http://i/2\"],\"member_avatar_list\":[\"http://a/1\"],"
                + "\"user\":{\"id\":\"" + ownerId + "\",\"nick_name\":\"Ann\"},\"station\":{\"id\":\"b1\",\"name\":\"夜色\"},\"circle\":{\"image_list\":[\"http://c/1\"],\"total\":12}}");
    }

    /**
     * The owner path: because u1 owns a SUCCESS group, the page shows 编辑 and 圈子设置. Name, type and
     * introduction are changed on separate sub-screens, and only the final save on the edit screen
     * sends them.
     */
    @Test
    public void ownerEditsNameTypeAndIntroductionForReview() {
        group("u1", "SUCCESS", 1);
        Activity page = open("/social/GroupPage", "id", "g1");
        // Empty "[]" entries from views without text are dropped, and the app name is removed, so
        // the comparison covers only group content. "[12][条动态]" comes from circle.total.
        assertEquals("[返回][编辑][篮球夜][t1][夜色][圈子成员][成员动态][12][条动态][运动-篮球][邀请好友][打球][圈主][Ann][圈子设置][发消息]",
                screen(page).replaceAll("\\[\\]", "").replace("[Prirolio]", ""));
        click(page, "邀请好友");
        // The invite text carries the group name inside 【】 and the team_id t1, not the group id
        // g1.
        assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).contains("【篮球夜】，圈子ID t1"));
        click(page, "编辑");
        Activity edit = next();

        click(edit, "圈子名称");
        Activity name = next();
        EditText nameET = name.findViewById(R.id.nameET);
        assertEquals("篮球夜", nameET.getText().toString());
        // A name of only a space is rejected with 请输入圈子名称, so blank names count as empty.
        nameET.setText(" ");
        click(name, "保存");
        assertEquals("请输入圈子名称", toast());
        nameET.setText("篮球之夜");
        click(name, "保存");
        // The new name goes back to the edit screen, which holds it until its own save; the PUT
        // below shows it was kept.
        handBack(edit, name);

        // One first-level category with two second-level entries. Tapping 运动 and then 足球 produces
        // the joined value "运动-足球" seen in the PUT body.
        backend.server.answer("GET", "v1/group/types", "[{\"first\":\"运动\",\"second\":[\"篮球\",\"足球\"]}]");
        click(edit, "圈子分类");
        Activity type = next();
        click(type, "运动");
        // Lets time pass after the first-level tap, so the second-level entry can be tapped.
        idle(400);
        click(type, "足球");
        click(type, "保存");
        handBack(edit, type);

        click(edit, "圈子介绍");
        Activity introduce = next();
        type(introduce, R.id.introduceET, "周末打球");
        click(introduce, "保存");
        handBack(edit, introduce);

        // The update replies "CHECKING". After the dialog is confirmed and the edit screen hands
        // back, the group page shows the under-review banner.
        backend.server.answer("PUT", "v1/group/g1", "\"CHECKING\"");
        click(edit, "保存");
        // The body holds exactly the three changed fields, in the order name, type, desc.
        assertEquals("{\"name\":\"篮球之夜\",\"type\":\"运动-足球\",\"desc\":\"周末打球\"}", backend.server.last("PUT", "v1/group/g1").body);
        click(dialog(), "确定");
        handBack(page, edit);
        assertTrue(screen(page).contains("[圈子资料变更中，审核后方可显示]"));
    }

    /**
     * Covers three edit cases: an untouched form, an added picture, and a name-only change.
     */
    @Test
    public void editClosesWhenNothingChangedAndSendsAnAddedPictureOnceUploaded() {
        String json = "{\"id\":\"g1\",\"name\":\"篮球夜\",\"station\":{\"id\":\"b1\",\"name\":\"夜色\"},\"image_list\":[\"http://i/1\"]}";
        Activity edit = open("/social/GroupEdit", "json", json);
        click(edit, "保存");
        // With nothing changed, saving finishes the screen.
        assertTrue(edit.isFinishing());

        edit = open("/social/GroupEdit", "json", json);
        ((ViewGroup) edit.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.mainIV).performClick();
        pick(edit, "b.jpg");
        backend.server.answer("POST", "v1/oss/token", "\"token\"");
        backend.server.answer("PUT", "v1/group/g1", "\"CHECKING\"");
        click(edit, "保存");
        // The picture is uploaded after a token request for the bucket-comment-image bucket,
        // before the group update.
        assertTrue(backend.server.last("POST", "v1/oss/token").body.contains("bucket-comment-image"));
        // image_list is sent as one comma-joined string, not a JSON array. Index 0 keeps the
        // existing URL, and index 1 is the uploaded file, whose stored bytes are checked as JPEG.
        String[] images = backend.server.last("PUT", "v1/group/g1").json().get("image_list").getAsString().split(",");
        assertEquals("http://i/1", images[0]);
        assertEquals("JPEG", stored(images[1]));

        // The group starts with no images and only the name is edited, so the body carries only
        // the name and leaves unchanged fields and image_list out.
        edit = open("/social/GroupEdit", "json", json.replace("[\"http://i/1\"]", "[]"));
        click(edit, "圈子名称");
        Activity name = next();
        ((EditText) name.findViewById(R.id.nameET)).setText("新名");
        click(name, "保存");
        handBack(edit, name);
        click(edit, "保存");
        assertEquals("{\"name\":\"新名\"}", backend.server.last("PUT", "v1/group/g1").body);
    }

    /**
     * Covers the owner's settings: notification off, then disband.
     */
    @Test
    public void ownerDisbandsFromTheSettingsAndThePageCloses() {
        group("u1", "SUCCESS", 1);
        // Registers team t1 with u1 as its only account, so the settings screen has a team to act
        // on.
        StandInServer.putTeam("t1", "篮球夜", null, "打球", "u1");
        Activity page = open("/social/GroupPage", "id", "g1");
        click(page, "圈子设置");
        Intent toSetting = nextStarted();
        // imgUrl is the first image_list entry. isManage is true because the owner id equals the
        // logged-in user.
        assertEquals("g1 t1 篮球夜 http://i/1 true", toSetting.getStringExtra("id") + " " + toSetting.getStringExtra("teamId") + " "
                + toSetting.getStringExtra("name") + " " + toSetting.getStringExtra("imgUrl") + " " + toSetting.getBooleanExtra("isManage", false));
        Activity setting = launch(toSetting);
        click(setting, "消息提醒");
        click(dialog(), "关闭提醒");
        // After 关闭提醒 is chosen in the dialog, the row shows it as its value.
        assertTrue(screen(setting).contains("[消息提醒][关闭提醒]"));
        click(setting, "解散圈子");
        backend.server.answer("POST", "v1/group/disband/g1", "\"SUCCESS\"");
        click(dialog(), "确定");
        assertEquals("解散圈子成功", toast());
        // Once settings hands back after disbanding, the group page finishes as well.
        handBack(page, setting);
        assertTrue(page.isFinishing());
    }

    /**
     * Covers a non-member applying, then a member of a group under review, then a non-manager
     * leaving.
     */
    @Test
    public void membersChatAndOthersApply() {
        group("u2", "SUCCESS", 0);
        Activity page = open("/social/GroupPage", "id", "g1");
        // With owner u2 and is_member 0, no 发消息 entry is shown.
        assertFalse(screen(page).contains("[发消息]"));
        click(page, "申请加入");
        // The apply screen receives the whole group reply as the "json" extra.
        assertTrue(nextStarted().getStringExtra("json").contains("\"id\":\"g1\""));

        group("u2", "CHECKING", 1);
        page = open("/social/GroupPage", "id", "g1");
        // apply_state CHECKING shows the same banner as after an owner edit, while membership
        // still shows settings and chat.
        assertTrue(screen(page).contains("[圈子资料变更中，审核后方可显示]"));
        assertTrue(screen(page).contains("[圈子设置][发消息]"));

        StandInServer.putTeam("t1", "篮球夜", null, "打球", "u1", "u2");
        // Opened directly with isManage false; here the member leaves with 退出圈子.
        Activity setting = open("/social/GroupSetting", "id", "g1", "teamId", "t1", "name", "篮球夜", "isManage", false);
        click(setting, "退出圈子");
        backend.server.answer("POST", "v1/group-member/exit/g1", "\"SUCCESS\"");
        click(dialog(), "确定");
        assertTrue(setting.isFinishing());
    }

    /**
     * A PENDING group shows the 圈子审核中 banner ahead of the name and station. Confirming 撤销申请 closes
     * the page.
     */
    @Test
    public void pendingOwnerWithdraws() {
        group("u1", "PENDING", 1);
        Activity page = open("/social/GroupPage", "id", "g1");
        assertTrue(screen(page).contains("[圈子审核中，审核后方可显示][篮球夜][夜色]"));
        click(page, "撤销申请");
        backend.server.answer("PUT", "v1/group/cancel/g1", "\"SUCCESS\"");
        click(dialog(), "确定");
        assertTrue(page.isFinishing());
    }

    /**
     * The creator is listed first, tagged 圈主 and without 移除. Every other member row has 移除.
     */
    @Test
    public void membersAreListedAndTheOwnerRemovesThem() {
        group("u1", "SUCCESS", 1);
        backend.server.answer("GET", "v1/group-member/list/g1", "{\"creator\":{\"user\":{\"id\":\"u1\",\"nick_name\":\"Ann\"}},"
                + "\"members\":[{\"id\":\"m1\",\"user\":{\"id\":\"u2\",\"nick_name\":\"Bob\",\"signature\":\"嗨\"}},{\"id\":\"m2\",\"user\":{\"id\":\"u3\",\"nick_name\":\"Cat\"}}]}");
        Activity page = open("/social/GroupPage", "id", "g1");
        click(page, "圈子成员");
        Activity members = next();
        // Each "[]" is a missing signature, so only Bob shows one.
        assertEquals("[Ann][][圈主][Bob][嗨][移除][Cat][][移除]", screen(members.findViewById(R.id.list)));
        backend.server.answer("DELETE", "v1/group-member/m1", "\"SUCCESS\"");
        // The first 移除 belongs to Bob. The DELETE path uses the member record id m1, not his user
        // id u2, and the row is then dropped from the list.
        click(members, "移除");
        assertEquals("[Ann][][圈主][Cat][][移除]", screen(members.findViewById(R.id.list)));
        EditText search = members.findViewById(R.id.searchET);
        search.setText("Cat");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search field acts on the IME search action and sends the typed text as the name
        // query parameter.
        assertEquals("name=Cat", backend.server.last("GET", "v1/group-member/list/g1").query);

        // The second moment has no user object and its text is still listed.
        backend.server.answer("GET", "v1/group/circle-list/g1", "[{\"id\":\"c1\",\"text\":\"好球\",\"user\":{\"nick_name\":\"Bob\"}},{\"id\":\"c2\",\"text\":\"再来\"}]");
        click(page, "成员动态");
        Activity moments = next();
        assertTrue(screen(moments), screen(moments).contains("[好球]") && screen(moments).contains("[再来]"));
    }

    /**
     * Shows team t1 with its name, introduction and a member list taken from StandInServer.
     */
    @Test
    public void chatSettingsShowTheTeamAndItsMembers() {
        StandInServer.putTeam("t1", "篮球夜", null, "打球", "u1", "u2");
        Activity team = open("/social/GroupTeamSetting", "id", "t1");
        assertTrue(screen(team).startsWith("[篮球夜][打球][圈子成员]"));
        // One child per registered account, u1 and u2.
        assertEquals(2, ((android.view.ViewGroup) team.findViewById(R.id.list)).getChildCount());
        click(team, "圈子成员");
        // The team id, not a group id, is passed on as "id".
        assertEquals("t1", nextStarted().getStringExtra("id"));

        // An id with no registered team ends in the 该圈子不存在 toast.
        open("/social/GroupTeamSetting", "id", "gone");
        assertEquals("该圈子不存在", toast());
    }
}
