/*
 * Robolectric tests of group creation: the entry page and its per-user limit, the location-first
 * flow, and the single form page. In the location-first flow, the bar, type, name and avatar path
 * pass from page to page as intent extras before the group is posted. Results from other screens
 * are fed back with receiveResult or handBack. pickBasketball picks a first-level type, idles 400
 * ms, then picks the second-level type. On final submit the test expects an upload-token request
 * before the group POST, and Host.stored must report the posted avatar as JPEG.
 */
package com.prirolio.social;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.prirolio.social.group.create.GroupCreateMsgActivity;
import com.prirolio.social.group.create.GroupCreateNameActivity;
import com.prirolio.social.group.create.GroupCreateTypeActivity;
import com.prirolio.social.group.list.MyGroupListActivity;
import com.selvenor.user.UserManager;

import org.junit.Test;

import java.io.File;

public class GroupCreateTest extends SocialTest {
    /**
     * Two first-level types, each with its second-level names. A choice travels as first-second,
     * for example 运动-篮球.
     */
    private static final String TYPES = "[{\"first\":\"运动\",\"second\":[\"篮球\",\"足球\"]},{\"first\":\"音乐\",\"second\":[\"摇滚\"]}]";

    /** Picks 篮球 under 运动 on the type page. */
    private static void pickBasketball(Activity types) {
        click(types, "运动");
        idle(400);
        click(types, "篮球");
    }

    /**
     * The result a bar picker returns. Its id b1 later appears as the barID extra and as
     * station_id in the POST.
     */
    private static Intent barPicked() {
        return new Intent().putExtra("barName", "夜色酒吧").putExtra("barId", "b1");
    }

    @Test
    public void createOpensTheFormUntilTheLimitIsReached() {
        Activity create = open("/social/GroupCreate");
        // While the stored user carries no limit, the create button starts the form. After a user
        // is saved with mine_count equal to max_count, both 3, the same button shows a limit
        // dialog instead.
        assertTrue(screen(create).contains("[每人最多可创建3个圈子]"));
        create.findViewById(R.id.createTV).performClick();
        started(GroupCreateMsgActivity.class);

        UserManager.getInstance().saveUser("{\"id\":\"u1\",\"group\":{\"mine_count\":3,\"max_count\":3}}");
        create.findViewById(R.id.createTV).performClick();
        idle();
        assertTrue(screen(dialog()).contains("你当前已创建3个圈子，不能再创建圈子"));
    }

    @Test
    public void locationFirstFlowCreatesTheGroupWithItsUploadedPicture() {
        Activity create = open("/social/GroupCreate", "isLocationType", true);
        // Pressing next with no bar chosen shows a toast. The chosen bar comes back through
        // receiveResult on the intent the picker was started with.
        click(create, "下一步");
        assertEquals("请先选择圈子地点", toast());
        click(create, "圈子地点");
        shadowOf(create).receiveResult(nextStarted(), Activity.RESULT_OK, barPicked());
        click(create, "下一步");

        backend.server.answer("GET", "v1/group/types", TYPES);
        // The types page receives the bar id as its barID extra.
        Intent toTypes = nextStarted();
        assertEquals("b1", toTypes.getStringExtra("barID"));
        pickBasketball(launch(toTypes));

        GroupCreateNameActivity name = next();
        // The name is checked before the avatar, and each missing one gets its own toast.
        click(name, "下一步");
        assertEquals("请输入圈子名称", toast());
        type(name, R.id.nameET, "篮球夜");
        click(name, "下一步");
        assertEquals("请选择圈子头像", toast());
        name.findViewById(R.id.iconIV).performClick();
        pick(name, "a.jpg");
        click(name, "下一步");

        Intent toIntroduce = nextStarted();
        assertEquals("b1 运动-篮球 篮球夜", toIntroduce.getStringExtra("barID") + " " + toIntroduce.getStringExtra("type") + " " + toIntroduce.getStringExtra("name"));
        // The picked avatar is passed on as a path, and a file must exist at that path.
        assertTrue(new File(toIntroduce.getStringExtra("path")).isFile());
        Activity introduce = launch(toIntroduce);
        click(introduce, "提交");
        assertEquals("请填写圈子介绍", toast());
        type(introduce, R.id.introduceET, "周末打球");
        // Submitting asks for an upload token that names the avatar bucket, then posts the group.
        // The name, type, introduction and bar id become name, type, desc and station_id.
        backend.server.answer("POST", "v1/oss/token", "\"token\"");
        backend.server.answer("POST", "v1/group", "\"SUCCESS\"");
        click(introduce, "提交");
        assertTrue(backend.server.last("POST", "v1/oss/token").body.contains("\"Bucket\":\"bucket-user-avatar\""));
        JsonObject sent = backend.server.last("POST", "v1/group").json();
        assertEquals("篮球夜 运动-篮球 周末打球 b1", sent.get("name").getAsString() + " " + sent.get("type").getAsString() + " "
                + sent.get("desc").getAsString() + " " + sent.get("station_id").getAsString());
        assertEquals("JPEG", stored(sent.get("avatar").getAsString()));
        // Confirming the success dialog opens my group list and finishes all three creation pages.
        click(dialog(), "确定");
        started(MyGroupListActivity.class);
        assertTrue(introduce.isFinishing() && name.isFinishing() && create.isFinishing());
    }

    @Test
    public void formTakesTheTypeAndBarPickedAndChecksTheAvatarFirst() {
        GroupCreateMsgActivity form = open("/social/GroupCreateMsg");
        click(form, "圈子分类");
        backend.server.answer("GET", "v1/group/types", TYPES);
        GroupCreateTypeActivity types = next();
        pickBasketball(types);
        // The chosen type returns to the form through handBack and the bar through receiveResult,
        // and both appear beside their labels. Submit still stops because no avatar was chosen.
        handBack(form, types);
        click(form, "圈子地点");
        shadowOf(form).receiveResult(nextStarted(), Activity.RESULT_OK, barPicked());
        assertTrue(screen(form), screen(form).contains("[圈子分类][运动-篮球][圈子地点][夜色酒吧]"));
        click(form, "提交");
        assertEquals("请选择圈子头像", toast());
    }
}
