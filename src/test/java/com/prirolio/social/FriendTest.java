/*
 * Robolectric tests of the friend screens: the friend list, search by conditions, new-friend
 * requests and the rank list. They extend SocialTest for the backend rule and use Host helpers:
 * open starts a route, next() takes the screen just started, and screen joins the shown texts into
 * bracketed strings that assertions match in order. Some answers are registered after the click
 * that opens a screen but before next(), so that screen's request is made when next() brings it
 * up.
 */
package com.prirolio.social;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.prirolio.baseres.bean.UnreadBean;
import com.prirolio.baseres.event.RefreshUnreadEvent;
import com.prirolio.social.search.SearchUserActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class FriendTest extends SocialTest {

    @Test
    public void friendsAreGroupedByLetterAndAddOpensTheSearch() {
        backend.server.answer("GET", "v1/friend", "[{\"id\":\"f1\",\"nick_name\":\"Bob\",\"signature\":\"嗨\"},{\"id\":\"f2\",\"nick_name\":\"安\"}]");
        Activity friends = open("/social/FriendList");
        // An unread event with two new-friend messages puts the count 2 beside the new-friends
        // entry.
        UnreadBean unread = new UnreadBean();
        unread.setNewFriendMessageCount(2);
        EventBus.getDefault().post(new RefreshUnreadEvent(unread));
        idle();
        // Friends are grouped under letter headers, with the Chinese name under A and the Latin
        // one under B. Each name is followed by its signature, or by an empty text when it has
        // none.
        assertTrue(screen(friends), screen(friends).contains("[新的朋友][2][A][安][][B][Bob][嗨]"));

        click(friends, "添加");
        backend.server.answer("GET", "v1/users/find-user", "[{\"id\":\"f3\",\"nick_name\":\"Cat\"}]");
        Activity search = next();
        // When the search is opened from the add button, it sends no query parameters.
        assertEquals(null, backend.server.last("GET", "v1/users/find-user").query);
        assertTrue(screen(search).contains("[Cat]"));
    }

    @Test
    public void conditionsGoToTheSearch() {
        Activity conditions = open("/social/SearchUserCondition");
        click(conditions, "男");
        click(conditions, "管家");
        type(conditions, R.id.searchET, "Ann ");
        click(conditions, "搜索");
        backend.server.answer("GET", "v1/users/find-user", "[{\"id\":\"f1\",\"nick_name\":\"Ann\"},{\"id\":\"f2\",\"nick_name\":\"Anna\"}]");
        SearchUserActivity search = next();
        // The parameters are sorted so the check does not depend on their order. The gender and
        // role come from the two picks, the name has its trailing space trimmed, and the age range
        // is 0,60.
        assertEquals("age=0,60&gender=male&name=Ann&role_type=LEASEE", sorted(backend.server.last("GET", "v1/users/find-user").query));
        assertTrue(screen(search).contains("[Ann][][Anna]"));

        EditText input = search.findViewById(R.id.searchET);
        // A blank search is ignored, so the single earlier request remains the only one recorded.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, backend.server.requests().size());
    }

    @Test
    public void newFriendRequestsAreAgreedOrRefused() {
        backend.server.answer("GET", "v1/friend/news", "[{\"id\":\"n1\",\"nick_name\":\"Neo\",\"apply_status\":\"PENDING\"},"
                + "{\"id\":\"n2\",\"nick_name\":\"Max\",\"apply_status\":\"FAIL\"}]");
        backend.server.answer("GET", "v1/friend", "[]");
        click(open("/social/FriendList"), "新的朋友");
        Activity news = next();
        // PENDING shows agree and refuse buttons, FAIL shows the refused label, and both rows
        // offer delete.
        assertTrue(screen(news), screen(news).contains("[Neo][0][][同意][拒绝][删除][Max][0][][已拒绝][删除]"));
        click(news, "同意");
        // Agreeing sends a PUT with status SUCCESS for n1, and the row then shows the agreed
        // label.
        assertEquals("{\"status\":\"SUCCESS\"}", backend.server.last("PUT", "v1/friend/n1").body);
        assertTrue(screen(news).contains("[Neo][0][][已同意][删除]"));
    }

    @Test
    public void rankShowsTheTopThreeThenTheRestOnBothTabs() {
        backend.server.answer("GET", "v1/home/rank-user", "[{\"nick_name\":\"A\"},{\"nick_name\":\"B\"},{\"nick_name\":\"C\"},{\"nick_name\":\"D\",\"signature\":\"第四\"}]");
        Activity rank = open("/social/RankList");
        // The podium reads No.2, No.1, No.3, and the remaining users are numbered from 4. Opening
        // the screen requests the female list first and then the male list.
        assertTrue(screen(rank), screen(rank).startsWith("[潮流女神榜][潮流男神榜][No.2][B][0][][No.1][A][0][][No.3][C][0][][4][D][0][][第四]"));
        assertEquals("type=female_rank_user_list", backend.server.requests().get(0).query);
        assertEquals("type=male_rank_user_list", backend.server.requests().get(1).query);
    }

    @Test
    public void rankWithFewerThanFourUsersShowsThemOnTop() {
        backend.server.answer("GET", "v1/home/rank-user", "[{\"nick_name\":\"A\"},{\"nick_name\":\"B\"}]");
        Activity rank = open("/social/RankList");
        // With only two users, both are placed on the podium.
        assertTrue(screen(rank), screen(rank).contains("[No.2][B][0][][No.1][A][0][]"));
    }

    /**
     * Splits the query at &, sorts the parameters and rejoins them, so b=1&a=2 becomes a=2&b=1.
     * GroupListTest reuses this method.
     */
    static String sorted(String query) {
        String[] params = query.split("&");
        java.util.Arrays.sort(params);
        return String.join("&", params);
    }
}
