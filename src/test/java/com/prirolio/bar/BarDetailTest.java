/*
 * Drives the bar screens end to end with the host.Host helpers. Each test scripts replies or
 * failures on backend.server, opens a routed screen with extras, taps views and dialog entries,
 * and then checks the shown text, toasts, request bodies and query strings, and the extras of the
 * next started activity. DETAIL embeds CONFIG, so every detail reply also carries the booking
 * configuration that the booking sheet uses.
 */
package com.prirolio.bar;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prirolio.bar.detail.BarDetailRecommendFragment;

import org.junit.Test;

public class BarDetailTest extends BarTest {
    /**
     * Server "now", advance-day count and arrival times; the day and time options tapped below
     * must match these values.
     */
    static final String CONFIG = "{\"now\":\"2026-08-01\",\"reserve_advance_days\":2,\"arrive_begin_time\":\"20:00\",\"arrive_end_time\":\"21:00\",\"arrive_time_list\":[\"20:00\",\"21:00\"]}";
    /**
     * One station with one feed and two advisers. It is reused as the recommend fragment's
     * argument and as the shop's detailBeanStr.
     */
    static final String DETAIL = "{\"station\":{\"id\":\"b1\",\"name\":\"A吧\",\"type\":\"酒吧\",\"city_name\":\"上海\",\"address\":\"路1号\",\"open_time\":\"20:00\",\"close_time\":\"02:00\",\"introduction_text\":\"老店\"},"
            + "\"feed_list\":[{\"user\":{\"id\":\"u1\",\"nick_name\":\"甲\"},\"text\":\"好玩\",\"created_at\":\"2026-08-01T12:00:00Z\"}],\"feed_count\":1,"
            + "\"advisers_list\":[{\"id\":\"a1\",\"nick_name\":\"顾问甲\"},{\"id\":\"a2\",\"nick_name\":\"顾问乙\"}],\"config\":" + CONFIG + "}";

    @Test
    public void barDetailShowsTheBarAndItsBookingSheetOpensTheTableForm() {
        // Registered before open so the screen's first request gets this reply.
        backend.server.answer("GET", "v1/stations/b1", DETAIL);
        Activity detail = open("/bar/BarDetail", "BarId", "b1");
        String screen = shown(detail);
        // Each text is checked on its own, with the whole screen in the message. The hours line
        // joins open_time and close_time, and the second line joins city_name and type.
        for (String text : new String[]{"A吧", "营业时间 20:00-02:00", "上海·酒吧", "好玩", "老店", "顾问甲", "顾问乙"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        click(detail, R.id.tableTV);
        // Pressing next before choosing anything must only toast and must not leave the sheet.
        tapDialog("下一步");
        assertEquals("请选择订台时间", toast());
        tapDialog("08-02");
        tapDialog("21:00");
        ((android.support.v7.widget.RecyclerView) dialog().findViewById(R.id.list)).scrollBy(0, 3000);
        tapDialog("4~6");
        tapDialog("下一步");
        Bundle table = nextStarted().getExtras();
        // Fields are joined with "|" so one assertion shows all of them; the year comes from the
        // server's "now".
        assertEquals("b1|2026|08-02|21:00|4~6", table.getString("barId") + "|" + table.getString("year") + "|" + table.getString("date") + "|" + table.getString("time") + "|" + table.getString("number"));
        // Only the server's "now" changes, moving it to the last day of the year.
        backend.server.answer("GET", "v1/stations/b1", DETAIL.replace("\"now\":\"2026-08-01\"", "\"now\":\"2026-12-31\""));
        click(open("/bar/BarDetail", "BarId", "b1"), R.id.tableTV);
        tapDialog("01-01");
        tapDialog("21:00");
        ((android.support.v7.widget.RecyclerView) dialog().findViewById(R.id.list)).scrollBy(0, 3000);
        tapDialog("4~6");
        tapDialog("下一步");
        // The year must roll over: a January day booked at year end belongs to the following year.
        assertEquals("a January day booked on 12-31 is next year's", "2027", nextStarted().getStringExtra("year"));
    }

    @Test
    public void tableFormBooksAndOpensTheShopsProgress() {
        backend.server.answer("POST", "v1/reserve", "{\"id\":\"r1\",\"station_id\":\"b1\"}");
        // Extras as the booking sheet hands them over, plus the name and hours for display.
        Activity table = open("/bar/Table", "barId", "b1", "barName", "A吧", "year", "2026", "date", "08-02", "time", "21:00", "number", "4~6", "openTime", "20:00", "closeTime", "02:00");
        // The phone number must already be filled in before any typing.
        assertTrue(shown(table).contains("13800000000"));
        click(table, R.id.commitTV);
        // arrive_time is built from year, date and time with ":00" seconds appended.
        assertEquals("{\"station_id\":\"b1\",\"phone\":\"13800000000\",\"people_number\":\"4~6\",\"arrive_time\":\"2026-08-02 21:00:00\"}", backend.server.last("POST", "v1/reserve").body);
        Intent shop = nextStarted();
        // The shop screen gets the bar id, the new reservation id as tableId, and pos 0.
        assertEquals("b1|r1|0", shop.getStringExtra("BarId") + "|" + shop.getStringExtra("tableId") + "|" + shop.getIntExtra("pos", -1));
        assertTrue(table.isFinishing());
    }

    @Test
    public void recommendedDetailTakesAReservationOrADrinksChoice() {
        // The detail request fails, so what the screen shows must come from the fragment's
        // argument.
        backend.server.fail("GET", "v1/stations/b1", 500, "维护中");
        backend.server.answer("GET", "v1/products/list/b1", "[{\"category\":\"酒\",\"goods\":[{\"id\":\"g1\",\"name\":\"啤酒\",\"price\":30},{\"id\":\"g2\",\"name\":\"香槟\",\"price\":300}]}]");
        Activity detail = open("/bar/BarDetail", "BarId", "b1");
        BarDetailRecommendFragment fragment = new BarDetailRecommendFragment();
        Bundle args = new Bundle();
        args.putString("infoBean", DETAIL);
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously; idle then lets its posted work run before the
        // screen is read.
        detail.getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        idle();
        String screen = shown(detail);
        assertTrue(screen, screen.contains("A吧") && screen.contains("顾问乙") && screen.contains("好玩"));
        click(detail, R.id.reserveLayout);
        click(detail, R.id.nextTV);
        // Next with no day, time or head count picked must toast instead of starting the form.
        assertEquals("数据没有填写完整！", toast());
        // Taps the calendar's second cell by its own displayed text.
        tap(detail.findViewById(R.id.weekCalendarView), ((android.widget.TextView) ((android.view.ViewGroup) detail.findViewById(R.id.weekCalendarView)).getChildAt(1)).getText().toString());
        click(detail, R.id.arriveTime2TV);
        click(detail, R.id.arriveNum2TV);
        click(detail, R.id.nextTV);
        Bundle table = nextStarted().getExtras();
        // The second arrival time and second head-count options must produce these values.
        assertEquals("20:05|4~6", table.getString("time") + "|" + table.getString("number"));
        click(detail, R.id.cookBookLayout);
        shown(detail);
        // Adds one of the first drink, the 30-priced beer.
        detail.findViewById(R.id.addIcon).performClick();
        click(detail, R.id.nextTV);
        Intent meal = nextStarted();
        assertTrue(meal.getBooleanExtra("isFromBarDetail", false));
        // The drink is serialized with the price as a double, 30.0, and a count of 1.
        assertTrue(meal.getStringExtra("mealListStr"), meal.getStringExtra("mealListStr").contains("\"id\":\"g1\",\"name\":\"啤酒\",\"price\":30.0,\"num\":1"));
    }

    @Test
    public void completeIntroduceShowsTheBarsPage() {
        // The station is passed as a JSON string extra.
        Activity intro = open("/bar/BarCompleteIntroduce", "stationBeanStr", "{\"id\":\"b1\",\"name\":\"A吧\"}");
        assertTrue(shown(intro), shown(intro).contains("A吧"));
        android.webkit.WebView web = intro.findViewById(R.id.webview);
        // The web view must load the venue page for station b1 with formal=1.
        assertEquals("http://www.venue-site.example/pages/details?id=b1&formal=1", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void tableFormTakesAConsultantAndANote() {
        // The adviser list for the bar, and the comments for adviser a2.
        backend.server.answer("GET", "v1/role/advisers?station_id=b1", "[{\"id\":\"a1\",\"nick_name\":\"顾问甲\"},{\"id\":\"a2\",\"nick_name\":\"顾问乙\"}]");
        backend.server.answer("GET", "v1/role/comments/a2", "[{\"user\":{\"nick_name\":\"客一\"},\"text\":\"专业\"},{\"user\":{\"nick_name\":\"客二\"},\"text\":\"热情\"}]");
        Activity table = open("/bar/Table", "barId", "b1", "year", "2026", "date", "08-02", "time", "21:00", "number", "1~3");
        click(table, R.id.consultantLayout);
        Activity pick = next();
        assertTrue(shown(pick).contains("顾问甲"));
        // Tapping the second adviser opens that adviser's profile with the comments below.
        tap(pick.findViewById(R.id.list), "顾问乙");
        Activity consultant = next();
        String screen = shown(consultant);
        assertTrue(screen, screen.contains("顾问乙") && screen.contains("专业") && screen.contains("热情"));
        click(consultant, R.id.chooseTV);
        // Results are passed back one screen at a time, profile to picker and then picker to form,
        // in that order.
        handBack(pick, consultant);
        handBack(table, pick);
        click(table, R.id.noteLayout);
        Activity note = next();
        type(note, R.id.noteET, "靠窗");
        // Saving from the top bar returns the note to the form.
        tap(note.findViewById(R.id.topBar), "保存");
        handBack(table, note);
        assertTrue(shown(table).contains("顾问乙") && shown(table).contains("靠窗"));
        click(table, R.id.commitTV);
        String body = backend.server.last("POST", "v1/reserve").body;
        // The chosen adviser and the note are sent together in the booking body.
        assertTrue(body, body.contains("\"adviser_id\":\"a2\",\"remark\":\"靠窗\""));
    }

    @Test
    public void shopShowsTheBookingProgressAndCancelsIt() {
        // Two progress steps, the first still pending, plus a flag that the booking has a party.
        backend.server.answer("GET", "v1/reserve/r1", "[{\"title\":\"等待确认\",\"reserve_status\":\"PENDING\"},{\"title\":\"已提交\"}]");
        backend.server.answer("GET", "v1/reserve/party/r1", "{\"has_party\":1}");
        Activity shop = open("/bar/BarShop", "BarId", "b1", "tableId", "r1", "tableNo", "T8", "barName", "A吧", "pos", 0);
        String screen = shown(shop);
        assertTrue(screen, screen.contains("等待确认") && screen.contains("已提交") && screen.contains("T8"));
        click(shop, R.id.cancelTV);
        // Cancelling asks for confirmation twice before the cancel POST is sent and the screen
        // closes.
        tapDialog("确定");
        tapDialog("确定");
        assertTrue(backend.server.last("POST", "v1/reserve/cancel/r1") != null);
        assertTrue(shop.isFinishing());
    }

    @Test
    public void shopGoodsGoIntoTheCartAndTheDetailPageHandsItBack() {
        // The first category is empty, so the second category's goods must still be shown.
        backend.server.answer("GET", "v1/products/list/b1", "[{\"category\":\"小吃\",\"goods\":[]},{\"category\":\"酒\",\"goods\":[{\"id\":\"g1\",\"name\":\"啤酒\",\"price\":30},{\"id\":\"g2\",\"name\":\"香槟\",\"price\":300}]}]");
        Activity shop = open("/bar/BarShop", "BarId", "b1", "barName", "A吧", "pos", 1, "detailBeanStr", DETAIL);
        assertTrue(shown(shop).contains("香槟"));
        assertEquals("我要订台", text(shop, R.id.tableTV));
        tap(shop.findViewById(R.id.categoryList), "酒");
        tap(shop.findViewById(R.id.goodsList), "啤酒");
        Activity goods = next();
        assertTrue(shown(goods).contains("啤酒"));
        // Two adds of the 30-priced beer, so the shop must show a count of 2 and a price of 60.
        click(goods, R.id.addIcon);
        click(goods, R.id.addIcon);
        click(goods, R.id.cartLayout);
        click(goods, R.id.backLayout);
        handBack(shop, goods);
        assertEquals("2", text(shop, R.id.cartNumTV));
        assertTrue(shown(shop.findViewById(R.id.cartPriceTV)).contains("60"));
        click(shop, R.id.cartLayout);
        ((android.support.v7.widget.RecyclerView) shop.findViewById(R.id.selectList)).getChildAt(0).findViewById(R.id.addIcon).performClick();
        assertEquals("3", text(shop, R.id.cartNumTV));
    }

    @Test
    public void reserveDetailShowsTheTable() {
        // Only extras feed this screen; no reply is scripted.
        Activity reserve = open("/bar/ReserveDetail", "barName", "A吧", "openTime", "20:00", "closeTime", "02:00", "tableNo", "T8");
        String screen = shown(reserve);
        assertTrue(screen, screen.contains("A吧") && screen.contains("营业时间 20:00-02:00") && screen.contains("T8"));
    }

    @Test
    public void serviceListShowsPartnersWithBusyOnesMarked() {
        // s1 carries a PENDING status and s2 has none; the busy mark must follow that.
        backend.server.answer("GET", "v1/role/partners?station_id=b1", "[{\"id\":\"s1\",\"status\":\"PENDING\",\"user\":{\"nick_name\":\"蜜蜂甲\"}},{\"id\":\"s2\",\"user\":{\"nick_name\":\"蜜蜂乙\"},\"product\":{\"name\":\"果盘\",\"price\":88}}]");
        Activity service = open("/bar/ServiceList", "barID", "b1", "tableId", "r1");
        String screen = shown(service);
        assertTrue(screen, screen.contains("蜜蜂甲") && screen.contains("蜜蜂乙") && screen.contains("果盘"));
        android.support.v7.widget.RecyclerView list = service.findViewById(R.id.list);
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.busyTV).getVisibility());
        assertEquals(android.view.View.GONE, list.getChildAt(1).findViewById(R.id.busyTV).getVisibility());
    }
}
