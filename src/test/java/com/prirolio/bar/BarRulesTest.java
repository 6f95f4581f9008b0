/*
 * Checks bar rules that span several screens: a city chosen elsewhere reloads the found page, the
 * party-size limits on the push form, invite-mode booking closing the bar list and detail, a
 * refused booking keeping its form, and a free waiting party being published straight from the
 * pending page. Each test scripts the server's answers, opens a route, drives the views, then
 * asserts on recorded requests, toasts, started intents or finishing state.
 */
package com.prirolio.bar;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.baseres.event.CityChooseEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class BarRulesTest extends BarTest {
    @Test
    public void aCityChosenForTheFoundPageReloadsItForThatCity() {
        backend.server.answer("GET", "v1/home", "{\"city\":{\"id\":\"c7\",\"name\":\"杭州\"}}");
        Activity main = show(ARouter.getInstance().build("/bar/FoundPage").navigation());
        // Posted as sticky with the found-page type; the city id c7 matches the scripted home
        // answer, so both the reload query and the city label can be checked against it.
        EventBus.getDefault().postSticky(new CityChooseEvent("c7", "杭州", CityChooseEvent.EVENT_TYPE_CHOOSE_CITY_FOUND));
        idle();
        // The last home request must carry city_id=c7, which shows the page reloaded for the
        // chosen city rather than keeping its first load.
        assertTrue(backend.server.last("GET", "v1/home").query.contains("city_id=c7"));
        assertEquals("杭州", text(main, R.id.cityTV));
        // The page must remove the sticky event after applying it, because EventBus delivers a
        // sticky event that is left in place to every later subscriber for that class.
        assertEquals(null, EventBus.getDefault().getStickyEvent(CityChooseEvent.class));
    }

    @Test
    public void aPartyNeedsAtLeastTwoAndAtMostTenPeopleWithTheOwnersGenderIncluded() {
        backend.server.answer("GET", "v1/cities/all", PartyTest.CITIES);
        Activity push = open("/bar/PushParty");
        // Topic, introduction, location and time are filled first, so the head count is the only
        // rule the push button can trip.
        for (int id : new int[]{R.id.topicTV, R.id.partyIntroduceET, R.id.locationTV, R.id.timeTV}) {
            type(push, id, "x");
        }
        String[] expected = {"活动人数不能超过10人", "活动人数不能为0", "男用户人数不能为0"};
        // Each row holds male then female wheel positions and is checked against the toast at the
        // same index: 6+5=11 breaks the ten-person cap, 0+0 gives an empty party, and 0+2 has no
        // men while the logged-in owner is male.
        int[][] counts = {{6, 5}, {0, 0}, {0, 2}};
        // Type position 1 is picked once before the loop, which then sets separate male and female
        // counts.
        click(push, R.id.typeLayout);
        pick(1);
        for (int i = 0; i < counts.length; i++) {
            click(push, R.id.maleNumLayout);
            pick(counts[i][0]);
            click(push, R.id.femaleNumLayout);
            pick(counts[i][1]);
            click(push, R.id.pushTV);
            assertEquals(expected[i], toast());
        }
        // After switching back to type 0, position 1 on the single number wheel must trip the
        // two-person minimum.
        click(push, R.id.typeLayout);
        pick(0);
        click(push, R.id.numberLayout);
        pick(1);
        click(push, R.id.pushTV);
        assertEquals("活动人数不能少于两人", toast());
    }

    @Test
    public void inInviteModeABarOpensItsBookingAndLeavingTheShopClosesTheList() {
        backend.server.answer("GET", "v1/stations?district_id=d1", "[{\"id\":\"b1\",\"name\":\"A吧\"},{\"id\":\"b2\",\"name\":\"B吧\"}]");
        backend.server.answer("GET", "v1/stations/b1", BarDetailTest.DETAIL);
        Activity bars = open("/bar/PickBarList", "id", "d1", "isInviteType", true);
        // In invite mode, tapping a bar opens its detail, and the test expects a booking dialog to
        // show there at once.
        tap(bars.findViewById(R.id.list), "A吧");
        Activity detail = next();
        assertTrue(dialog().isShowing());
        // In invite mode, clicking the first child of the shop's left column must close both
        // earlier pages, the list and the detail, which are still referenced here.
        Activity shop = open("/bar/BarShop", "BarId", "b1", "tableId", "r1", "isInviteType", true);
        ((android.view.ViewGroup) shop.findViewById(R.id.leftViewBox)).getChildAt(0).performClick();
        idle();
        assertTrue("list", bars.isFinishing());
        assertTrue("detail", detail.isFinishing());
    }

    @Test
    public void aRefusedBookingShowsTheServersReasonAndKeepsTheForm() {
        backend.server.fail("POST", "v1/reserve", 500, "该时段已订满");
        Activity table = open("/bar/Table", "barId", "b1", "year", "2026", "date", "08-02", "time", "21:00", "number", "1~3");
        // A lone space counts as no phone, and the form refuses it with the fill-in toast.
        type(table, R.id.phoneET, " ");
        click(table, R.id.commitTV);
        assertEquals("请填写预约手机", toast());
        type(table, R.id.phoneET, "13900000000");
        click(table, R.id.commitTV);
        // A failed reserve call shows the server's message as the toast, and the form stays open
        // for another try.
        assertEquals("该时段已订满", toast());
        assertTrue(!table.isFinishing());
    }

    @Test
    public void aWaitingPartyFromTheListIsPublishedAtOnceWhenItCostsNothing() {
        // The shared party JSON becomes a treat-by-owner party with a zero product price, which is
        // the case where nothing has to be paid.
        backend.server.answer("GET", "v1/party/info/p1", PartyTest.party("me", "WAITING", 0).replace("ALL_AA", "MINE").replace("\"fee_per_body\":20", "\"product_price\":0"));
        backend.server.answer("POST", "v1/party/status/pending", "\"SUCCESS\"");
        Activity pending = open("/bar/PartyPending", "partyID", "p1");
        String screen = shown(pending);
        assertTrue(screen, screen.contains("我请客") && screen.contains("A吧") && screen.contains("4人"));
        // Paying on a free party starts two activities, in an order the test does not fix, so the
        // two intents below are told apart by their extras.
        click(pending, R.id.payTV);
        Intent first = nextStarted();
        Intent second = nextStarted();
        // The success page is the intent that carries partyID, and the other one must ask for the
        // owner's own list through isShowMine.
        Intent success = first.hasExtra("partyID") ? first : second;
        assertTrue((first.hasExtra("partyID") ? second : first).getBooleanExtra("isShowMine", false));
        assertEquals("p1|#蹦迪#", success.getStringExtra("partyID") + "|" + success.getStringExtra("title"));
        assertTrue(pending.isFinishing());
    }
}
