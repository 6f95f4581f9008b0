/*
 * Covers the follow and fan lists, the friends pager, one-key follow, visitors and received gifts,
 * each against canned GET answers. Row buttons are clicked directly on RecyclerView children
 * through row, and idle lets the resulting requests finish before their bodies are compared. Some
 * pages are recreated or refreshed to check that they show the data they load again rather than
 * the rows they had.
 */
package com.prirolio.user.follow;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirolio.user.R;
import com.prirolio.user.UserATestSupport;

import org.junit.Test;

/** Follows, fans, friends, one-key follow, visitors and received gifts. */
public class FollowTest extends UserATestSupport {
    /**
     * Two follows: f1 is already followed and mutual, f2 is not followed, so their row buttons
     * send opposite requests.
     */
    private static final String TWO = "[{\"id\":\"f1\",\"nick_name\":\"阿一\",\"age\":20,\"follow\":true,\"focus_each_other\":1},"
            + "{\"id\":\"f2\",\"nick_name\":\"阿二\",\"age\":22,\"follow\":false}]";

    /**
     * Returns the list's i-th attached child, which is the i-th row only while the list is
     * scrolled to its top.
     */
    private static View row(Activity page, int list, int i) {
        return ((RecyclerView) page.findViewById(list)).getChildAt(i);
    }

    @Test
    public void followListUnfollowsAndFollowsFromItsRowsAndOpensAProfile() {
        get("v1/focus/list/focus", TWO);
        Activity page = open("/user/FollowList", "type", "FOLLOW_TYPE");
        assertTrue(screen(page).matches("\\[我的关注\\]\\[阿一\\].*\\[阿二\\].*"));
        row(page, R.id.list, 0).findViewById(R.id.operationLayout).performClick();
        row(page, R.id.list, 1).findViewById(R.id.operationLayout).performClick();
        // Requests from both clicks are compared only after pending work has run.
        idle();
        assertEquals("{\"focus_id\":\"f1\"}", sent("POST", "v1/focus/cancel"));
        // The followed row cancels with focus_id, while the unfollowed one follows with
        // focus_list.
        assertEquals("{\"focus_list\":\"f2\"}", sent("POST", "v1/focus"));
        click(page, "阿二");
        // Clicking a name starts that user's profile with the id under uid.
        assertEquals("f2", nextStarted().getStringExtra("uid"));
    }

    @Test
    public void myFriendsShowFansAndFollowsInTabsAndAnEmptyListLeadsHome() {
        get("v1/focus/list/focus", TWO);
        get("v1/focus/list/fans", "[]");
        Activity page = open("/user/MyFriend", "type", "FOLLOW_TYPE");
        ViewPager pager = page.findViewById(R.id.vp_myfriend);
        // FOLLOW_TYPE opens the follows tab at index 1; the fans tab is index 0.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(screen(pager).contains("[阿一]"));
        // A recreated page must rebuild its pager and still show the follows.
        Activity recreated = org.robolectric.Robolectric.buildActivity(com.prirolio.user.friend.MyFriendActivity.class, page.getIntent()).setup().recreate().get();
        idle();
        assertTrue(screen(recreated.findViewById(R.id.vp_myfriend)).contains("[阿一]"));
        click(page, R.id.rb_myfriend_myfans);
        assertEquals(0, pager.getCurrentItem());
        // The empty fans tab offers a button that finishes the page.
        click(pager, "去看看");
        assertTrue(page.isFinishing());
    }

    @Test
    public void oneKeyFollowFollowsAllShownUsersAndAnotherBatchReplacesThem() {
        get("v1/home/recommend-user", "[{\"id\":\"r1\",\"nick_name\":\"甲\",\"age\":21,\"signature\":\"嗨\"},{\"id\":\"r2\",\"nick_name\":\"乙\"}]");
        get("v1/home/recommend-user?page=2", "[{\"id\":\"r3\",\"nick_name\":\"丙\"},{\"id\":\"r4\",\"nick_name\":\"丁\"}]");
        Activity page = open("/user/OneKeyFollow");
        // A missing age shows as 0 and a missing signature as empty text.
        assertTrue(screen(page).contains("[甲][21][嗨][乙][0][]"));
        click(page, "换一批");
        // The second batch replaces the first on screen.
        assertTrue(screen(page).contains("[丙][0][][丁]"));
        click(page, R.id.followBtn);
        // Only the batch on screen is followed, its ids joined with commas, and the page then
        // closes.
        assertEquals("{\"focus_list\":\"r3,r4\"}", sent("POST", "v1/focus"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void ownVisitorsAreCountedWithoutVipAndListedWithIt() {
        get("v1/users/visitor-list?user_id=u1", "{\"novip_list\":[{\"avatar\":\"a\"},{\"avatar\":\"b\"}],"
                + "\"count\":{\"all_count\":12,\"male_count\":5,\"female_count\":7},"
                + "\"visitor_list\":[{\"user\":{\"nick_name\":\"访一\"}},{\"user\":{\"nick_name\":\"访二\"}}]}");
        Activity page = open("/user/VisitorList", "uid", "u1");
        // Without VIP the page shows the total and the female count with an offer to open VIP, and
        // sixVisitorRV holds the two novip avatars.
        assertTrue(screen(page).startsWith("[12][总访客][7][7位异性访客][开通VIP即可查看谁来看过你][立即开通]"));
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.sixVisitorRV)).getAdapter().getItemCount());
        // Logging in with a VIP level makes the same page list the visitors by name.
        login("{\"id\":\"u1\",\"vip\":{\"level\":1}}");
        page = open("/user/VisitorList", "uid", "u1");
        assertTrue(screen(page).matches(".*\\[访一\\].*\\[访二\\].*"));
        get("v1/users/visitor-list?user_id=u1", "{\"novip_list\":[],\"count\":{},\"visitor_list\":[{}]}");
        ((com.selvenor.list.RecyclerViewHelper.OnRefreshListener) page).onRefresh();
        idle();
        // The screen text doubles as the failure message.
        assertTrue(screen(page), !screen(page).contains("访一"));
    }

    @Test
    public void receivedGiftsAreCountedAndDetailedByGiver() {
        get("v1/gift/recv-count-list?user_id=u2&type=CALL", "[{\"name\":\"玫瑰\",\"count\":3},{\"name\":\"跑车\",\"count\":1}]");
        get("v1/gift/recv-list?user_id=u2&type=CALL", "[{\"user\":{\"nick_name\":\"阿一\"},\"gift\":{\"name\":\"玫瑰\"},\"created_at\":\"2018-03-04T12:06:00.000Z\"},"
                + "{\"user\":{\"nick_name\":\"阿二\"},\"gift\":{\"name\":\"跑车\"},\"created_at\":\"2018-03-04T12:06:00.000Z\"}]");
        Activity gifts = open("/user/GiftList", "uid", "u2");
        // Each count is shown as x followed by the number.
        assertEquals("[礼物列表][明细][玫瑰][x3][跑车][x1]", screen(gifts));
        click(gifts, "明细");
        Activity detail = next();
        // Each line reads giver, fixed phrase, gift name. The time pattern accepts any hour, so
        // only the month, day and minute are pinned.
        assertTrue(screen(detail).matches("\\[礼物明细\\]\\[阿一送给你玫瑰\\]\\[03月04日 ..:06\\]\\[阿二送给你跑车\\].*"));
    }
}
