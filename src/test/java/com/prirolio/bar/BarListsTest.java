/*
 * Checks the bar list screens with the host.Host helpers and the app's routing. Each test scripts
 * backend.server replies, opens a route or hosts a routed fragment, and asserts the shown text,
 * the query strings sent, the cached city and the started activities or results. Several tests
 * seed CacheManager's city first, because the screens they open get no city extra.
 */
package com.prirolio.bar;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.baseres.manager.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BarListsTest extends BarTest {
    /**
     * The server's answer for the home request: city c1, named 上海.
     */
    private static final String HOME = "{\"area\":{\"areaId\":\"d1\"},\"city\":{\"id\":\"c1\",\"name\":\"上海\"}}";
    private static final String BARS = "[{\"id\":\"b1\",\"name\":\"A吧\",\"address\":\"路1号\"},{\"id\":\"b2\",\"name\":\"B吧\",\"address\":\"路2号\"}]";

    @Test
    public void barListShowsTheNearbyBarsOfTheServersCity() {
        backend.server.answer("GET", "v1/home", HOME);
        backend.server.answer("GET", "v1/stations/nearme", BARS);
        // Opened with city c9, yet the home reply names c1. The nearby request must use c1, and c1
        // must be stored as the cached city.
        Activity list = open("/bar/BarListNoPick", "cityId", "c9");
        String screen = shown(list);
        assertTrue(screen, screen.contains("上海") && screen.contains("A吧") && screen.contains("B吧"));
        assertTrue(backend.server.last("GET", "v1/home").query.contains("city_id=c9"));
        assertTrue(backend.server.last("GET", "v1/stations/nearme").query.contains("city_id=c1"));
        assertEquals("c1", CacheManager.getInstance().getCityID());
    }

    @Test
    public void barListFragmentLoadsPageZeroOfItsCity() {
        backend.server.answer("GET", "v1/home", HOME);
        backend.server.answer("GET", "v1/stations/nearme", BARS);
        // The routed fragment is hosted in an activity by show before it is read.
        Activity host = show(ARouter.getInstance().build("/bar/BarListFrag").navigation());
        assertTrue(shown(host).contains("B吧"));
        assertTrue(backend.server.last("GET", "v1/stations/nearme").query.contains("page=0"));
    }

    @Test
    public void newsListShowsItsNews() {
        backend.server.answer("GET", "v1/news", "{\"news\":[{\"title\":\"开业\"},{\"title\":\"狂欢\"}]}");
        // The same news must appear both in the activity and in the routed fragment.
        assertTrue(shown(open("/bar/InformationAct")).contains("狂欢"));
        Activity host = show(ARouter.getInstance().build("/bar/Information").navigation());
        assertTrue(shown(host).contains("开业"));
    }

    @Test
    public void managerListFallsBackToTheCachedCity() {
        // The manager list gets no city extra, so its request must carry the cached city.
        CacheManager.getInstance().saveCityID("c1");
        backend.server.answer("GET", "v1/role/leasees", "[{\"user\":{\"id\":\"u1\",\"nick_name\":\"小王\"},\"price_per_hour\":99},{\"user\":{\"id\":\"u2\",\"nick_name\":\"小李\"}}]");
        String screen = shown(open("/bar/ManagerList"));
        assertTrue(screen, screen.contains("小王") && screen.contains("小李"));
        assertTrue(backend.server.last("GET", "v1/role/leasees").query.contains("city_id=c1"));
    }

    @Test
    public void commentListShowsTheBarsComments() {
        backend.server.answer("GET", "v1/stations/feeds/b1", "[{\"user\":{\"nick_name\":\"甲\"},\"text\":\"好玩\"},{\"user\":{\"nick_name\":\"乙\"},\"text\":\"一般\"}]");
        String screen = shown(open("/bar/CommentList", "barId", "b1"));
        assertTrue(screen, screen.contains("好玩") && screen.contains("一般"));
    }

    @Test
    public void advertiseListShowsTheBarsAdvisers() {
        // The reply key includes the query, so it only matches a request with exactly this query.
        backend.server.answer("GET", "v1/role/advisers?station_id=b1&page=1", "[{\"id\":\"a1\",\"nick_name\":\"顾问甲\"},{\"id\":\"a2\",\"nick_name\":\"顾问乙\"}]");
        String screen = shown(open("/bar/AdvertiseList", "station_id", "b1"));
        assertTrue(screen, screen.contains("顾问甲") && screen.contains("顾问乙"));
    }

    @Test
    public void exploreShowsWhoCameAndTheirMomentsAndFiltersByGender() {
        backend.server.answer("GET", "v1/footmark/users/b1", "[{\"nick_name\":\"来客甲\"},{\"nick_name\":\"来客乙\"}]");
        backend.server.answer("GET", "v1/feeds/circle/footmark/b1", "[{\"user\":{\"nick_name\":\"丙\"},\"text\":\"今晚嗨\"},{\"user\":{\"nick_name\":\"丁\"},\"text\":\"再来\"}]");
        Activity explore = open("/bar/Explore", "id", "b1");
        String screen = shown(explore);
        assertTrue(screen, screen.contains("来客甲") && screen.contains("来客乙") && screen.contains("今晚嗨") && screen.contains("再来"));
        click(explore, R.id.pickLayout);
        tapDialog("只看女生");
        // After picking the women-only filter, the last users request must carry exactly
        // gender=female.
        assertEquals("gender=female", backend.server.last("GET", "v1/footmark/users/b1").query);
    }

    @Test
    public void progressListShowsEachBookingOrOffersNearbyBars() {
        // SUCCESS must show as 消费中 with the table number, and PENDING as 订台中.
        backend.server.answer("GET", "v1/reserve/stations", "[{\"station\":{\"name\":\"A吧\"},\"reserve\":{\"status\":\"SUCCESS\",\"table_no\":\"T8\"}},{\"station\":{\"name\":\"B吧\"},\"reserve\":{\"status\":\"PENDING\"}}]");
        String screen = shown(open("/bar/ProgressList"));
        assertTrue(screen, screen.contains("A吧") && screen.contains("消费中") && screen.contains("T8") && screen.contains("订台中"));
        // With no bookings, the nearby-bars block is shown, and its button starts the bar list.
        backend.server.answer("GET", "v1/reserve/stations", "[]");
        Activity empty = open("/bar/ProgressList");
        assertEquals(android.view.View.VISIBLE, empty.findViewById(R.id.nearBarLayout).getVisibility());
        click(empty, R.id.nearBarBtn);
        started(com.prirolio.bar.list.BarListActivity.class);
    }

    @Test
    public void pickTopicReturnsTheTappedOrTypedTopic() {
        backend.server.answer("GET", "v1/party/theme-list", "[{\"text\":\"#蹦迪#\",\"hot\":9},{\"text\":\"#喝酒#\",\"hot\":3}]");
        Activity pick = open("/bar/PickTopic");
        assertTrue(shown(pick).contains("#蹦迪#"));
        tap(pick.findViewById(R.id.list), "#喝酒#");
        // Tapping a topic returns it as the "topic" result and closes the picker.
        assertEquals("#喝酒#", shadowOf(pick).getResultIntent().getStringExtra("topic"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void partyListShowsTheCitysPartiesAndDropsADeletedOne() {
        CacheManager.getInstance().saveCityID("c1");
        backend.server.answer("GET", "v1/party/list?city_id=c1", PARTIES);
        Activity list = open("/bar/PartyList");
        String screen = shown(list);
        // p1's attend_body of 1 gives the sign-up count, and p2's END status gives the ended
        // label.
        assertTrue(screen, screen.contains("已有 1 人报名") && screen.contains("活动已结束"));
        // Posting the event for p2 on the default bus must remove p2's row once the main thread is
        // idle.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.prirolio.baseres.event.PartyEvent("p2", 3));
        idle();
        assertTrue(!shown(list).contains("活动已结束"));
    }

    @Test
    public void partyManageShowsAttendedAndOwnParties() {
        backend.server.answer("GET", "v1/party/attend-list", PARTIES);
        backend.server.answer("GET", "v1/party/launch-list", "[]");
        // With isShowMine set, the pager must open on its second page.
        Activity manage = open("/bar/PartyManage", "isShowMine", true);
        assertEquals(1, ((android.support.v4.view.ViewPager) manage.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(shown(manage).contains("活动已结束"));
    }

    @Test
    public void joinListShowsMembersAndHandsThemBack() {
        backend.server.answer("GET", "v1/party/member-list/p1", "[{\"id\":\"m1\",\"fee\":50,\"user\":{\"id\":\"u1\",\"nick_name\":\"阿甲\"}},{\"id\":\"m2\",\"user\":{\"id\":\"me\",\"nick_name\":\"阿乙\"}}]");
        // Manage mode on the user's own party with price 80.0 enables the removal and waiver
        // marks.
        Activity join = open("/bar/PartyJoinList", "id", "p1", "isManage", true, "isMine", true, "price", 80.0);
        String screen = shown(join);
        assertTrue(screen, screen.contains("阿甲") && screen.contains("阿乙") && screen.contains("TA已免单"));
        // Removing the first member sends DELETE for m1.
        tap(join.findViewById(R.id.list), "移除");
        assertTrue(backend.server.last("DELETE", "v1/party/member/m1") != null);
        join.finish();
        // After finish, the result carries the member list with the removed one flagged.
        assertTrue(shadowOf(join).getResultIntent().getStringExtra("joinList").contains("\"is_delete\":1"));
    }

    @Test
    public void launchScreenShowsItsName() {
        assertTrue(shown(org.robolectric.Robolectric.setupActivity(LaunchActivity.class)).contains("夜店"));
    }

    /**
     * p1 is a pending split-cost party with 1 of 4 joined, and p2 has ended.
     */
    private static final String PARTIES = "[{\"id\":\"p1\",\"title\":\"#蹦迪#\",\"fee_type\":\"ALL_AA\",\"status\":\"PENDING\",\"attend_body\":1,\"total_body\":4,\"user\":{\"id\":\"u1\",\"nick_name\":\"甲\"},\"station\":{\"address\":\"路1号\"},\"avatar_list\":[\"a.png\"]},"
            + "{\"id\":\"p2\",\"title\":\"#喝酒#\",\"fee_type\":\"MINE\",\"status\":\"END\",\"user\":{\"id\":\"u2\",\"nick_name\":\"乙\"},\"station\":{\"address\":\"路2号\"},\"avatar_list\":[]}]";

    @Test
    public void foundPageFillsEverySectionForTheLocatedCity() {
        // An empty area object; the leasees and party replies below match only these exact page
        // sizes.
        backend.server.answer("GET", "v1/home", "{\"area\":{},\"city\":{\"id\":\"c1\",\"name\":\"上海\"},\"banner_list\":[{\"title\":\"活动\"}]}");
        backend.server.answer("GET", "v1/stations/nearme", BARS);
        backend.server.answer("GET", "v1/role/leasees?city_id=c1&page=0&page_size=3", "[{\"user\":{\"nick_name\":\"小王\"}},{\"user\":{\"nick_name\":\"小李\"}}]");
        backend.server.answer("GET", "v1/group/near-list", "[{\"name\":\"蹦迪群\",\"station\":{\"name\":\"A吧\"}},{\"name\":\"品酒群\",\"station\":{\"name\":\"B吧\"}}]");
        backend.server.answer("GET", "v1/news", "{\"news\":[{\"title\":\"开业\"},{\"title\":\"狂欢\"}]}");
        backend.server.answer("GET", "v1/party/list?city_id=c1&page=0&page_size=10", PARTIES);
        Activity main = show(ARouter.getInstance().build("/bar/FoundPage").navigation());
        // Location is started by hand after the page is shown, and the sections are read only
        // after the main thread has idled twice.
        com.prirolio.baseres.location.LocationManager.getInstance().startLocation();
        idle();
        idle();
        String screen = shown(main);
        for (String text : new String[]{"上海", "A吧", "B吧", "小王", "小李", "蹦迪群", "品酒群", "开业", "狂欢", "#蹦迪#", "#喝酒#"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        // Nearby bars were returned, so the no-bar notice must stay hidden.
        assertEquals(android.view.View.GONE, main.findViewById(R.id.noBarTV).getVisibility());
    }
}
