/*
 * Robolectric tests of the group screens: my groups, nearby groups and the join application, group
 * search, and group notifications. Location permissions are granted before each test. NEAR holds
 * one group the user has not joined and one they have, so their row buttons differ. Queries are
 * compared after FriendTest.sorted, while request bodies are compared as exact JSON strings, so
 * field order and escaping matter.
 */
package com.prirolio.social;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GroupListTest extends SocialTest {
    /**
     * is_member 0 shows an apply button and 1 shows a joined label, as the nearby test expects.
     */
    private static final String NEAR = "[{\"id\":\"g1\",\"name\":\"篮球夜\",\"type\":\"运动-篮球\",\"is_member\":0,\"station\":{\"name\":\"夜色\",\"distance\":\"1.2km\"}},"
            + "{\"id\":\"g2\",\"name\":\"摇滚\",\"is_member\":1,\"station\":{\"name\":\"蓝调\",\"distance\":\"3km\"}}]";

    @Before
    public void locationAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void myGroupsShowCreatedThenJoined() {
        backend.server.answer("GET", "v1/group/mine-list", "[{\"id\":\"g1\",\"name\":\"篮球夜\",\"desc\":\"打球\",\"apply_state\":\"PENDING\"}]");
        backend.server.answer("GET", "v1/group/join-list", "[{\"id\":\"g2\",\"name\":\"摇滚\"},{\"id\":\"g3\",\"name\":\"爵士\"}]");
        Activity mine = open("/social/MyGroupList");
        // Created groups come first, with a creator label and the review label for PENDING. The
        // joined-groups header follows, then each joined group with an empty description.
        assertEquals("[篮球夜][打球][我创建的][审核中][我加入的圈子][摇滚][][爵士][]", screen(mine.findViewById(R.id.list)));
        click(mine, "爵士");
        // Tapping a joined group starts a page that carries its id.
        assertEquals("g3", nextStarted().getStringExtra("id"));
    }

    @Test
    public void nearGroupsLeadToTheApplication() {
        backend.server.answer("GET", "v1/group/near-list", NEAR);
        Activity near = open("/social/GroupNear", "cityID", "c1");
        // The city id comes from the extra, and paging starts at 0.
        assertEquals("city_id=c1&page=0", FriendTest.sorted(backend.server.last("GET", "v1/group/near-list").query));
        assertEquals("[申请加入][篮球夜][运动-篮球][夜色][][1.2km][已加入][摇滚][][蓝调][][3km]", screen(near.findViewById(R.id.list)));
        click(near, "已加入");
        click(near, "申请加入");

        // The apply button on g1 leads to an application page that repeats the group's name, type,
        // bar and distance.
        Activity apply = next();
        assertTrue(screen(apply).startsWith("[篮球夜][运动-篮球][夜色][1.2km]"));
        type(apply, R.id.reasonET, "想\"打球\"");
        backend.server.answer("POST", "v1/group-member/join", "\"SUCCESS\"");
        click(apply, "提交申请");
        // Quotes in the reason are escaped inside the JSON body. On success the page shows a toast
        // and finishes.
        assertEquals("{\"group_id\":\"g1\",\"apply_reason\":\"想\\\"打球\\\"\"}", backend.server.last("POST", "v1/group-member/join").body);
        assertEquals("申请成功", toast());
        assertTrue(apply.isFinishing());
    }

    @Test
    public void searchSendsTheNameWithTheCityAndNothingWithoutAPlace() {
        Activity search = open("/social/GroupSearch", "cityID", "c1");
        EditText input = search.findViewById(R.id.searchET);
        // The blank search runs before any answer is registered. The later one-character search
        // must query city_id, name and page 0 and list the matching group.
        input.setText(" ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        backend.server.answer("GET", "v1/group/near-list", NEAR);
        input.setText("篮");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("city_id=c1&name=篮&page=0", FriendTest.sorted(backend.server.last("GET", "v1/group/near-list").query));
        assertTrue(screen(search).contains("[篮球夜]"));

        // After the server is reset, opening the nearby page without a cityID extra sends no
        // request.
        backend.server.reset();
        open("/social/GroupNear");
        assertEquals(null, backend.server.last("GET", "v1/group/near-list"));
    }

    @Test
    public void notificationsAgreeOrRefuseApplications() {
        // A pending join application shows agree and refuse, a failed one shows its text, and a
        // successful one offers a view-group button. super_id s1 identifies the member in the
        // replies.
        backend.server.answer("GET", "v1/message/list/group", "["
                + "{\"title\":\"申请\",\"content\":\"<b>Ann</b> 想加入\",\"type\":\"GROUP_JOIN_APPLY\",\"created_at\":\"2018-05-01T02:03:04.000Z\",\"super_id\":\"s1\",\"opt\":{\"group_id\":\"g1\",\"apply_state\":\"PENDING\"}},"
                + "{\"title\":\"审核\",\"content\":\"未通过\",\"type\":\"GROUP_APPLY_FAIL\",\"opt\":{\"group_id\":\"g2\"}},"
                + "{\"title\":\"通过\",\"content\":\"已通过\",\"type\":\"GROUP_APPLY_SUCCESS\",\"opt\":{\"group_id\":\"g3\"}}]");
        Activity notify = open("/social/GroupNotify");
        assertTrue(screen(notify), screen(notify).contains("[Ann 想加入][同意][拒绝][审核][][未通过][通过][][已通过][查看圈子]"));
        backend.server.answer("PUT", "v1/group-member/apply_state", "\"SUCCESS\"");
        // Refusing opens a reason page. Submitting it sends a PUT with apply_state FAIL and the
        // reason, then finishes the page.
        click(notify, "拒绝");
        Activity refuse = next();
        type(refuse, R.id.reasonET, "满员");
        click(refuse, "提交");
        assertEquals("{\"group_member_id\":\"s1\",\"apply_state\":\"FAIL\",\"reject_reason\":\"满员\"}", backend.server.last("PUT", "v1/group-member/apply_state").body);
        assertTrue(refuse.isFinishing());
        // Agreeing sends a PUT with apply_state SUCCESS and no reason, and the row then shows the
        // agreed label.
        click(notify, "同意");
        assertEquals("{\"group_member_id\":\"s1\",\"apply_state\":\"SUCCESS\"}", backend.server.last("PUT", "v1/group-member/apply_state").body);
        assertTrue(screen(notify).contains("[Ann 想加入][已同意]"));
        // The view-group button opens the group named by its opt.group_id, g3.
        click(notify, "查看圈子");
        assertEquals("g3", nextStarted().getStringExtra("id"));

    }
}
